/*
 * Handles a failed refresh request of the main fragment by showing a short error toast and
 * stopping the pull-to-refresh spinner.
 */
package com.allebex.lik.ads;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.allebex.lik.R;

class MainErrorListener implements Response.ErrorListener {
	final MainFragment fragment;
	MainErrorListener(MainFragment fragment) { this.fragment = fragment; }
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(fragment.getActivity(), R.string.err_refresh, Toast.LENGTH_SHORT).show();
		fragment.refreshLayout.setRefreshing(false);
	}
}
