package com.allebex.lik.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the recharges when a sent recharge was refused ("likbox-refresh").
 */
class LikBoxRefreshReceiver extends BroadcastReceiver {
	final LikBoxFragment fragment;
	LikBoxRefreshReceiver(LikBoxFragment fragment) { this.fragment = fragment; }

	@Override
	public void onReceive(Context context, Intent intent) {
		// Reloads the whole list; the broadcast's extras are not read.
		fragment.refreshRecharges();
	}
}
