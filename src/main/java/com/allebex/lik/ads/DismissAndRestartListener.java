/*
 * Dialog button handler that dismisses the dialog and then restarts the activity as a fresh
 * instance.
 */
package com.allebex.lik.ads;

import android.content.DialogInterface;
import android.content.Intent;

class DismissAndRestartListener implements DialogInterface.OnClickListener {
	final PubActivity activity;
	DismissAndRestartListener(PubActivity activity) { this.activity = activity; }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		Intent intent = new Intent(activity, PubActivity.class);
		activity.finish();
		// Zero for both animations hides the finishing instance's transition, and the no-animation
		// flag covers the new one, so the restart shows no transition.
		activity.overridePendingTransition(0, 0);
		activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
	}
}
