/*
 * A failed version-check request counts as an accepted version: the flag is set and startup goes
 * on through continueStartup.
 */
package com.allebex.lik;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VersionCheckErrorListener implements Response.ErrorListener {

    final SplashScreenActivity activity;

    VersionCheckErrorListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        activity.versionChecked = true;
        activity.continueStartup();
    }
}
