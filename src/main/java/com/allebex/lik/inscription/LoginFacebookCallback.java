/*
 * Reports the login screen's Facebook sign-in outcome to LoginActivity.onSessionStateChanged.
 * Success sends the access token with a null error, an error sends a null token with the
 * exception, and a cancel is only logged. onSuccess goes through onLoginResult.
 */
package com.allebex.lik.inscription;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class LoginFacebookCallback
        implements FacebookCallback<LoginResult> {

    LoginFacebookCallback(LoginActivity activity)
    {
        this.activity = activity;
    }

    public void onCancel()
    {
        Log.e("", "onCancel ");
    }

    public void onError(FacebookException e)
    {
        activity.onSessionStateChanged(null, e);
    }

    public void onLoginResult(LoginResult loginResult)
    {
        activity.onSessionStateChanged(loginResult.getAccessToken(), null);
    }

    public void onSuccess(LoginResult loginResult)
    {
        onLoginResult(loginResult);
    }

    final LoginActivity activity;
}
