package com.allebex.lik.inscription;

import android.view.View;

/**
 * Asks the server to send the password of the typed number.
 */
class ForgotPasswordClickListener implements View.OnClickListener {

    ForgotPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * This skips the validator; sendForgotPassword only refuses an empty number.
     */
    public void onClick(View v) {
        activity.sendForgotPassword();
    }

    final LoginActivity activity;
}
