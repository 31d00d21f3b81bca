/*
 * Forwards each click on the view it is attached to into a programmatic click on LoginActivity's
 * loginButton.
 */
package com.allebex.lik.inscription;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {

    LoginButtonClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.loginButton.performClick();
    }

    final LoginActivity activity;


}
