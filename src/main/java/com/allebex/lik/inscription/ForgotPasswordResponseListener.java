/*
 * Turns the server's reply to a forgot-password request into one dialog on the login screen.
 * showErrorDialog also closes the progress dialog that sendForgotPassword opened.
 */
package com.allebex.lik.inscription;

import com.android.volley.Response.Listener;
import com.allebex.lik.R;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.ResponseApiModel;

/**
 * Shows the forgot_pwd answer: "1" the password was sent, "-2" no account for this number, "-4" not a
 * valid number.
 */
class ForgotPasswordResponseListener implements Listener<String> {
    final LoginActivity activity;

    ForgotPasswordResponseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The body is parsed into ResponseApiModel with the shared Gson, and only its status is
        // read.
        ResponseApiModel reponse = ApiCalls.getGson().fromJson(response, ResponseApiModel.class);
        if (reponse.getStatus().equals("1")) {
            activity.showErrorDialog(R.string.succes, R.string.forgot_sent);
        } else if (reponse.getStatus().equals("-2")) {
            activity.showErrorDialog(R.string.erreur, R.string.forgot_unknown);
        } else if (reponse.getStatus().equals("-4")) {
            activity.showErrorDialog(R.string.erreur, R.string.alert_invalid_number);
        } else {
            // Any status not listed above, for example another negative code, gets the generic
            // connection error.
            activity.showErrorDialog(R.string.erreur, R.string.connexion_err);
        }
    }
}
