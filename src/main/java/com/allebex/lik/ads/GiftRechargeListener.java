/*
 * Checks the gift form of a recharge dialog. If the entry is acceptable, it asks the adapter for
 * the confirmation step of a gift recharge to the typed number.
 */
package com.allebex.lik.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.allebex.lik.R;
import com.allebex.lik.newmodel.Recharge;

class GiftRechargeListener implements View.OnClickListener {
	final LikBoxAdapter adapter;
	final EditText phoneInput;
	final Spinner operatorSpinner;
	final Context context;
	final AlertDialog dialog;
	final Recharge recharge;
	GiftRechargeListener(LikBoxAdapter adapter, EditText phoneInput, Spinner operatorSpinner,
			Context context, AlertDialog dialog, Recharge recharge) {
		this.adapter = adapter; this.phoneInput = phoneInput; this.operatorSpinner = operatorSpinner;
		this.context = context; this.dialog = dialog; this.recharge = recharge;
	}

	@Override
	public void onClick(View v) {
		String phone = phoneInput.getEditableText().toString();
		// A number passes only at exactly 10 characters, with no other check. Spinner position 0
		// counts as no operator chosen, so the first entry can never be sent.
		if (phone.length() == 10 && operatorSpinner.getSelectedItemPosition() > 0) {
			String operator = operatorSpinner.getSelectedItem().toString();
			// The operator label ORANGE is sent as MEDITEL; every other label is passed on as
			// shown.
			if (operator.equals("ORANGE")) { operator = "MEDITEL"; }
			adapter.showConfirmDialog(context, dialog, recharge, "" + recharge.getIdRecharge(), phone, operator, "gift");
		} else {
			// Bad input only shows a toast and leaves the form open for correction.
			Toast.makeText(context, R.string.alert_invalid_number, Toast.LENGTH_LONG).show();
		}
	}
}
