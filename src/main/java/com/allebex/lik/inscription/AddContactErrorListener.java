/*
 * Handles a failed contact-registration request from Volley by printing the error's stack trace
 * and asking the wizard activity to show its failure message.
 */
package com.allebex.lik.inscription;

import com.android.volley.VolleyError;

class AddContactErrorListener
        implements com.android.volley.Response.ErrorListener {

    AddContactErrorListener(WizardActivity activity)
    {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError error)
    {

        error.printStackTrace();
        activity.showError();
    }

    final WizardActivity activity;

}
