/*
 * Handles a failed login network request by showing the activity's generic connection error
 * dialog, whatever failure the VolleyError describes.
 */
package com.allebex.lik.inscription;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.allebex.lik.R;

class LoginErrorListener implements ErrorListener {
    final LoginActivity activity;

    LoginErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showErrorDialog(R.string.erreur, R.string.connexion_err);
    }
}
