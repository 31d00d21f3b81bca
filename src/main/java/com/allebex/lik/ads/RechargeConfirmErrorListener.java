/*
 * Handles a failed recharge request. It logs the error, closes the progress dialog, shows a
 * network error toast, and hides the form dialog if there was one.
 */
package com.allebex.lik.ads;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.allebex.lik.R;

class RechargeConfirmErrorListener implements Response.ErrorListener {
	final RechargeConfirmListener confirmListener;
	final ProgressDialog progressDialog;
	RechargeConfirmErrorListener(RechargeConfirmListener confirmListener, ProgressDialog progressDialog) {
		this.confirmListener = confirmListener; this.progressDialog = progressDialog; }

	public void onErrorResponse(VolleyError error) {
		Log.e("likbox adapter", "error: " + error.getMessage());
		progressDialog.dismiss();
		Toast.makeText(confirmListener.context, R.string.err_network, Toast.LENGTH_LONG).show();
		// The recharge record is not touched, so its status stays as it was before the request.
		if (confirmListener.dialog != null) confirmListener.dialog.hide();
	}
}
