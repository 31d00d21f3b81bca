/*
 * Passes the raw body of a successful push list request unchanged to the fragment's handler.
 */
package com.allebex.lik.ads;

import com.android.volley.Response;

class MainResponseListener implements Response.Listener<String> {
	final MainFragment fragment;
	MainResponseListener(MainFragment fragment) { this.fragment = fragment; }
	@Override
	public void onResponse(String responseBody) {
		fragment.handlePushsResponse(responseBody);
	}
}
