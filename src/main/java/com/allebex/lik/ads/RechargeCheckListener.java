/*
 * Keeps a recharge's selected flag in step with its row checkbox.
 */
package com.allebex.lik.ads;

import android.widget.CompoundButton;

import com.allebex.lik.newmodel.Recharge;

class RechargeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LikBoxAdapter adapter;
	RechargeCheckListener(LikBoxAdapter adapter) { this.adapter = adapter; }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The checkbox tag must hold the row's position as an Integer; a missing tag makes this
		// unboxing throw.
		int position = (Integer) buttonView.getTag();
		adapter.recharges.get(position).setIsSelected(isChecked);
		// Redraws the list so every row reflects the new selection.
		adapter.notifyDataSetChanged();
	}
}
