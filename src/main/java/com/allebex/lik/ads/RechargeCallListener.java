/*
 * Click handler for a recharge's call option. It asks the adapter for a confirmation dialog using
 * the stored user's own number and operator, with type call.
 */
package com.allebex.lik.ads;

import android.view.View;
import android.view.ViewGroup;

import com.allebex.lik.newmodel.Recharge;
import com.allebex.lik.newmodel.UserInfoDB;

class RechargeCallListener implements View.OnClickListener {
	final LikBoxAdapter adapter;
	final ViewGroup parent;
	final Recharge recharge;
	RechargeCallListener(LikBoxAdapter adapter, ViewGroup parent, Recharge recharge) {
		this.adapter = adapter; this.parent = parent; this.recharge = recharge;}

	@Override
	public void onClick(View v) {
		// No outer dialog is passed, so there is no form for the request listeners to hide
		// afterwards.
		adapter.showConfirmDialog(parent.getContext(), null, recharge, "" + recharge.getIdRecharge(),
			UserInfoDB.getInstance().getTel(), UserInfoDB.getInstance().getOperateur(), "call");
	}
}
