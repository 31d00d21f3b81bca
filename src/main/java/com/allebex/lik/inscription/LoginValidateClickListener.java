package com.allebex.lik.inscription;

import android.view.View;

/**
 * Starts validation of the login form.
 */
class LoginValidateClickListener implements View.OnClickListener {

    LoginValidateClickListener(LoginActivity activity2)
    {
        super();
        activity = activity2;
    }

    public void onClick(View v)
    {
        activity.validator.validate();
    }

    final LoginActivity activity;
}
