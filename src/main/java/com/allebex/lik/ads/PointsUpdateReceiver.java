/*
 * Broadcast receiver that asks the activity to update its points on each broadcast; any exception
 * from that update is caught and ignored.
 */
package com.allebex.lik.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PointsUpdateReceiver extends BroadcastReceiver {
	final PubActivity activity;

	PointsUpdateReceiver(PubActivity activity) { this.activity = activity; }

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			activity.updatePoints();
		} catch (Exception e) {
		}
	}
}
