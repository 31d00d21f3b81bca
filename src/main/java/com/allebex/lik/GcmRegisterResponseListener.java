/*
 * Handles the push-registration reply: a status of 1 replaces the UserInfoDB instance with the
 * returned data and sets the gcmregistred preference, so SplashScreenActivity.registerGcm does not
 * register again; any other status changes nothing.
 */
package com.allebex.lik;

import android.content.Context;

import com.android.volley.Response;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.ResponseApiModel;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.Utils;

class GcmRegisterResponseListener implements Response.Listener<String> {

    final GCMIntentService service;
    final Context context;

    GcmRegisterResponseListener(GCMIntentService service, Context context) {
        this.service = service;
        this.context = context;
    }

    public void handleResponse(String response) {

        ResponseApiModel responseApi = ApiCalls.getGson().fromJson(response, ResponseApiModel.class);
        // The status must be non-null here, and a reply Gson cannot parse throws out of the
        // callback.
        if (responseApi.getStatus().equals("1")) {
            UserInfoDB.setInstance(ApiCalls.getGson().fromJson(responseApi.getData(), UserInfoDB.class));
            Utils.getSharedPrefs(context).edit().putBoolean("gcmregistred", true).commit();
        }
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
