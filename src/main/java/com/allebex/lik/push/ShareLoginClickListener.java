/*
 * Starts a Facebook login from the share activity when the view is clicked, asking only for the
 * public_profile read permission; the login result is not handled here.
 */
package com.allebex.lik.push;

import android.view.View;

import com.facebook.login.LoginManager;

import java.util.Arrays;

class ShareLoginClickListener implements View.OnClickListener {
    final PushShareActivity activity;
    ShareLoginClickListener(PushShareActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
    }
}
