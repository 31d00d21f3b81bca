package com.allebex.lik.inscription;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * Forwards the Facebook login outcome to the login screen; a cancel is only logged.
 */
class LoginFacebookCallback
        implements FacebookCallback {

    LoginFacebookCallback(LoginActivity activity2)
    {
        super();
        activity = activity2;
    }

    public void onCancel()
    {
        Log.e("", "onCancel ");
    }

    public void onError(FacebookException facebookexception)
    {
        activity.onSessionStateChanged(null, facebookexception);
    }

    public void onLoginResult(LoginResult loginresult)
    {
        activity.onSessionStateChanged(loginresult.getAccessToken(), null);
    }

    public void onSuccess(Object obj)
    {
        onLoginResult((LoginResult)obj);
    }

    final LoginActivity activity;
}
