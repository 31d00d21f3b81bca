/*
 * Click handler that opens the adapter's combine dialog for this row's recharge. It uses the
 * list's context, so the dialog appears in the hosting screen.
 */
package com.allebex.lik.ads;

import android.view.View;
import android.view.ViewGroup;

import com.allebex.lik.newmodel.Recharge;

class RechargeClickListener implements View.OnClickListener {
	final LikBoxAdapter adapter;
	final ViewGroup parent;
	final Recharge recharge;
	RechargeClickListener(LikBoxAdapter adapter, ViewGroup parent, Recharge recharge) {
		this.adapter = adapter; this.parent = parent; this.recharge = recharge;}

	@Override
	public void onClick(View v) {
		adapter.showCombineDialog(parent.getContext(), recharge);
	}
}
