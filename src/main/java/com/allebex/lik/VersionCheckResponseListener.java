/*
 * Turns the server's version-check reply into the activity's versionChecked flag and then always
 * calls continueStartup.
 */
package com.allebex.lik;

import com.android.volley.Response;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.ResponseApiModel;

class VersionCheckResponseListener implements Response.Listener<String> {

    final SplashScreenActivity activity;

    VersionCheckResponseListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    /**
     * Status 0 or -9999 means rejected and any other status accepted; a reply that fails to parse
     * or has no status throws into the catch and is also taken as accepted.
     */
    public void handleVersionResponse(String response) {
        try {
            ResponseApiModel responseApi = ApiCalls.getGson().fromJson(response, ResponseApiModel.class);

            if (responseApi.getStatus().equals("-9999") || responseApi.getStatus().equals("0")) {
                activity.versionChecked = false;
            } else {
                activity.versionChecked = true;
            }
            activity.continueStartup();
        } catch (Exception ex) {
            activity.versionChecked = true;
            activity.continueStartup();
        }

    }

    @Override
    public void onResponse(String response) {
        handleVersionResponse(response);
    }
}
