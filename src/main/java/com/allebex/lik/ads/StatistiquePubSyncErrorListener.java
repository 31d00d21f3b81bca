/*
 * On a failed statistics upload, clears the in-flight flag so later syncs can run. It also records
 * the attempt time, so the next unforced sync waits a full interval.
 */
package com.allebex.lik.ads;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.allebex.lik.util.Utils;

final class StatistiquePubSyncErrorListener implements Response.ErrorListener {
	final Context context;

	StatistiquePubSyncErrorListener(Context context) {
		this.context = context;
	}

	public void onErrorResponse(VolleyError volleyError) {
		Utils.getSharedPrefs(context).edit().putBoolean("issyncronizing", false).commit();
		SyncroStatistiquePub.saveLastSyncTime(context);
	}
}
