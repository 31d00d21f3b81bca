/*
 * Opens the registration wizard from the login screen, calling UserInfoDB.truncate first. Unlike
 * the inscription screen's equivalent listener, it passes no tel_login extra.
 */
package com.allebex.lik.inscription;

import android.content.Intent;
import android.view.View;

import com.allebex.lik.newmodel.UserInfoDB;

class LoginWizardClickListener implements View.OnClickListener {

    LoginWizardClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        UserInfoDB.truncate();
        Intent intent=new Intent(activity, WizardActivity.class);
        activity.startActivity(intent);
    }

    final LoginActivity activity;

}
