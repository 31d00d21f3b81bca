/*
 * Handles the server's answer to a statistics upload. On status 1 with a readable user in the
 * data, it refreshes the points bar and the stored user, then marks every uploaded statistic as
 * sent and tracks the totals. On every outcome, the in-flight flag is cleared and the sync time is
 * recorded.
 */
package com.allebex.lik.ads;

import android.content.Context;
import android.util.Log;

import com.activeandroid.query.Select;
import com.android.volley.Response;
import com.allebex.lik.LIKApplication;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.ResponseApiModel;
import com.allebex.lik.newmodel.StatistiquePubBD;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.Utils;

import java.util.List;

final class StatistiquePubSyncListener implements Response.Listener<String> {
	final Context context;
	final List<StatistiquePubBD> statistics;

	StatistiquePubSyncListener(Context context, List<StatistiquePubBD> statistics) {
		this.context = context;
		this.statistics = statistics;
	}

	public void handleSyncResponse(String stringResponse) {
		Log.e("statistique", "response: " + stringResponse);
		try {
			ResponseApiModel response = ApiCalls.getGson().fromJson(stringResponse, ResponseApiModel.class);

			if (response != null && response.getStatus() != null && response.getStatus().equals("1")) {
				UserInfoDB user = ApiCalls.getGson().fromJson(response.getData(), UserInfoDB.class);
				if (user != null) {
					// The uploaded list is the one captured at request time, so rows written since
					// then stay unsent until the next sync.
					Utils.calculatePointAndUpdateBar(null, context);
					Utils.updateUserInstance(user, context);
					for (StatistiquePubBD statistiquePub : statistics) {
						statistiquePub.setSent(true);
						statistiquePub.save();
						LIKApplication.track("statistics", "" + user.getTel());
					}
					// Runs three full queries to report the sent, unsent and total counts in a
					// single tracking event.
					LIKApplication.track("statistics_count", "sent : " + new Select().from(StatistiquePubBD.class).where("sent = ?", 1).execute().size()
					+ " / not sent : " + new Select().from(StatistiquePubBD.class).where("sent = ?", 0).execute().size()
					+ " / total : " + new Select().from(StatistiquePubBD.class).execute().size());
				}
			}
		} catch (Exception e) {
			// Any exception, including a parse error, is only tracked along with the raw body; the
			// statistics stay unsent.
			LIKApplication.track("statistics_error", "response is : " + stringResponse);
		} finally {
			// Done in finally so the flag can't stay set and block every later sync.
			Utils.getSharedPrefs(context).edit().putBoolean("issyncronizing", false).commit();
		}

		SyncroStatistiquePub.saveLastSyncTime(context);
	}

	@Override
	public void onResponse(String stringResponse) {
		handleSyncResponse(stringResponse);
	}
}
