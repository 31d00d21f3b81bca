/*
 * Volley success callback for the ads request. It parses the JSON envelope into ResponseApiModel
 * and, for an accepted status, records the load time and hands the model to a background
 * PubsSyncThread.
 */
package com.allebex.lik.ads;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.ResponseApiModel;

final class PubsResponseListener implements Response.Listener<String> {
    final Context context;

    PubsResponseListener(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        Log.e("pub", "response: " + response);
        try {
            ResponseApiModel resp = ApiCalls.getGson()
                    .fromJson(response, ResponseApiModel.class);

            // Only status "1" or "-3" starts a sync. Any other status, a null model or a null
            // status leaves the stored ads untouched.
            if (resp != null && resp.getStatus() != null && (resp.getStatus().equals("1") || resp.getStatus().equals("-3"))) {
                LoadPubs.saveLoadTime(context);
                new PubsSyncThread(this, resp).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
