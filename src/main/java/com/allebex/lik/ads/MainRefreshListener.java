/*
 * Pull-to-refresh handler that starts a new fetch of the fragment's push list.
 */
package com.allebex.lik.ads;

import android.support.v4.widget.SwipeRefreshLayout;

class MainRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final MainFragment fragment;
	MainRefreshListener(MainFragment fragment) { this.fragment = fragment; }

	@Override
	public void onRefresh() {
		fragment.fetchPushs();
	}
}
