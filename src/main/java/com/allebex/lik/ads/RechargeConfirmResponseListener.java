/*
 * Reads the server's answer to a recharge request and updates the recharge, the list and the
 * user's view to match. The parsed status string picks one of four outcomes: success, a refresh
 * request, a blacklist refusal, or a generic network error.
 */
package com.allebex.lik.ads;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.allebex.lik.R;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.ResponseApiModel;
import com.google.gson.JsonParseException;

class RechargeConfirmResponseListener implements Response.Listener<String> {
	final RechargeConfirmListener confirmListener;
	final ProgressDialog progressDialog;
	RechargeConfirmResponseListener(RechargeConfirmListener confirmListener, ProgressDialog progressDialog) {
		this.confirmListener = confirmListener; this.progressDialog = progressDialog; }

	public void handleRechargeResponse(String response) {
		Log.e("likbox adapter", "response: " + response);
		// The progress dialog is closed first, so it goes away on every outcome, including an
		// unreadable body.
		progressDialog.dismiss();
		ResponseApiModel responseApi = null;
		try {
			responseApi = ApiCalls.getGson().fromJson(response, ResponseApiModel.class);
		} catch (JsonParseException e) {
			Log.e("likbox adapter", "unreadable response", e);
		}
		// A body that is empty, unreadable or has no status counts as a network error.
		String status = responseApi == null ? null : responseApi.getStatus();
		// Status 1 means the recharge went through. The record takes the operator, number and type
		// that were sent, is marked sent and saved, and the list is redrawn to show it.
		if ("1".equals(status)) {
			confirmListener.recharge.setStatus("sent");
			confirmListener.recharge.setOperator(confirmListener.operator);
			confirmListener.recharge.setPhonenumber(confirmListener.phoneNumber);
			confirmListener.recharge.setType(confirmListener.type);
			confirmListener.recharge.save();
			confirmListener.adapter.notifyDataSetChanged();
			Toast.makeText(confirmListener.context, R.string.alert_success_gift, Toast.LENGTH_LONG).show();
		} else if ("-4".equals(status)) {
			// For status -4, a local broadcast with action likbox-refresh is also sent, so any
			// receiver registered locally for that action is told to refresh.
			Toast.makeText(confirmListener.context, R.string.err_status, Toast.LENGTH_LONG).show();
			// likbox-refresh
			Intent intentRefresh = new Intent("likbox-refresh");
			// add data
			intentRefresh.putExtra("message", "likbox refresh ok!");
			LocalBroadcastManager.getInstance(confirmListener.context).sendBroadcast(intentRefresh);
		} else if ("-5".equals(status)) {
			// Status -5 gets its own blacklist message; any other status, including null, falls to
			// the network error toast.
			Toast.makeText(confirmListener.context, R.string.err_blacklist, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(confirmListener.context, R.string.err_network, Toast.LENGTH_LONG).show();
		}
		// The form dialog, if any, is hidden on every outcome, after the toast.
		if (confirmListener.dialog != null) confirmListener.dialog.hide();
	}

	@Override
	public void onResponse(String responseBody) {
		handleRechargeResponse(responseBody);
	}
}
