/*
 * Only fetchPubs uses this listener, and fetchPubs runs only after registration has succeeded. A
 * failed ads request therefore still leads on to the tutorial rather than to an error.
 */
package com.allebex.lik.inscription;

import android.util.Log;

import com.android.volley.VolleyError;

class PubsErrorListener
        implements com.android.volley.Response.ErrorListener {

    PubsErrorListener(WizardActivity activity)
    {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError error)
    {
        Log.e("contact", "add error");
        activity.openTutorial();
    }

    final WizardActivity activity;
}
