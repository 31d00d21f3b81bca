/*
 * When the dialog is cancelled, for example with the back key, the activity is finished and
 * started again with transition animations turned off.
 */
package com.allebex.lik.ads;

import android.content.DialogInterface;
import android.content.Intent;

class RestartOnCancelListener implements DialogInterface.OnCancelListener {
	final PubActivity activity;
	RestartOnCancelListener(PubActivity activity) { this.activity = activity; }

	@Override
	public void onCancel(DialogInterface dialog) {
		Intent intent = new Intent(activity, PubActivity.class);
		activity.finish();
		activity.overridePendingTransition(0, 0);
		activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
	}
}
