/*
 * Receives the result of a link share started from the activity and only logs it: success, cancel,
 * or the error's text, all at error level under one tag.
 */
package com.allebex.lik.ads;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

class FacebookShareCallback implements FacebookCallback<Sharer.Result> {
	final PubActivity activity;
	FacebookShareCallback(PubActivity activity) { this.activity = activity; }

	@Override
	public void onSuccess(Sharer.Result result) {
		onShareSucceeded(result);
	}

	public void onShareSucceeded(Sharer.Result result) {
		Log.e("HelloFacebook", "Success!");
	}

	@Override
	public void onCancel() {
		Log.e("HelloFacebook", "Canceled");
	}

	@Override
	public void onError(FacebookException error) {
		Log.e("HelloFacebook", String.format("Error: %s", error.toString()));
	}
}
