/*
 * On click, runs validation of the login form through LoginActivity's validator field; nothing
 * else happens here.
 */
package com.allebex.lik.inscription;

import android.view.View;

class LoginValidateClickListener implements View.OnClickListener {

    LoginValidateClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.validator.validate();
    }

    final LoginActivity activity;
}
