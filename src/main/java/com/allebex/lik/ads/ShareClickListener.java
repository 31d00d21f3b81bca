/*
 * Shares a link to the app through the share dialog, titled with the share message followed by the
 * user's phone number.
 */
package com.allebex.lik.ads;

import android.net.Uri;
import android.view.View;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.allebex.lik.R;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.ConnectionDetector;

class ShareClickListener implements View.OnClickListener {
	final PubActivity activity;
	ShareClickListener(PubActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		// Offline, nothing happens and the menu stays open. Online, the floating menu closes
		// before the share is attempted.
		if (ConnectionDetector.isConnectingToInternet()) {
			UserInfoDB user = UserInfoDB.getInstance();
			activity.floatingMenu.close(true);
			// If the share dialog can't show link content, the menu is still closed but nothing is
			// shared.
			if (ShareDialog.canShow(ShareLinkContent.class)) {
				ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.allebex.lik"))
					.setContentTitle(activity.getResources().getString(R.string.shareMsg) + " " + user.getTel())
					.setImageUrl(Uri.parse("http://assets.example/icon-136x136.png"))
					.build();
				ShareDialog.show(activity, linkContent);
			}
		}
	}
}
