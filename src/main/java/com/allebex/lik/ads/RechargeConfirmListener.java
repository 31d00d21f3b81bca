/*
 * Starts a recharge request once the user confirms. It shows a blocking progress dialog and sends
 * the recharge with a response listener and an error listener. Both listeners read this object's
 * fields, and each of them dismisses the progress dialog.
 */
package com.allebex.lik.ads;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.allebex.lik.R;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.Recharge;

class RechargeConfirmListener implements DialogInterface.OnClickListener {
	final LikBoxAdapter adapter;
	final Context context;
	final String rechargeId;
	final String phoneNumber;
	final String operator;
	final String type;
	final Recharge recharge;
	final AlertDialog dialog;
	RechargeConfirmListener(LikBoxAdapter adapter, Context context, String rechargeId, String phoneNumber,
			String operator, String type, Recharge recharge, AlertDialog dialog) {
		this.adapter = adapter; this.context = context; this.rechargeId = rechargeId;
		this.phoneNumber = phoneNumber; this.operator = operator; this.type = type;
		this.recharge = recharge; this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final ProgressDialog pd = new ProgressDialog(context);
		pd.setMessage(context.getResources().getString(R.string.rechargingMsg));
		pd.setIndeterminate(false);
		// Not cancelable, so the progress stays up until one of the two listeners dismisses it.
		pd.setCancelable(false);
		pd.show();

		// Here the name dialog means the clicked confirmation; the form dialog kept in the field
		// is the one the listeners hide.
		ApiCalls.SendRecharge(rechargeId, phoneNumber, operator, type,
			new RechargeConfirmResponseListener(this, pd),
			new RechargeConfirmErrorListener(this, pd));
	}
}
