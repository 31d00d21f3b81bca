package com.allebex.lik.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the recharges when a sent recharge was refused ("likbox-refresh").
 */
class LikBoxReceiver extends BroadcastReceiver {
	final LikBoxFragment fragment;
	LikBoxReceiver(LikBoxFragment fragment) { this.fragment = fragment; }

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.refreshRecharges();
	}
}
