package com.allebex.lik.inscription;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * Forwards the Facebook login outcome to the registration screen; a cancel is only logged.
 */
class InscrireFacebookCallback
        implements FacebookCallback
{

    InscrireFacebookCallback(InscrireActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onCancel()
    {
        Log.e("", "onCancel ");
    }

    public void onError(FacebookException e)
    {
        Log.e("", (new StringBuilder("onError : ")).append(e.getMessage()).toString());
        activity.onSessionStateChanged(null, e);
    }

    public void onLoginResult(LoginResult loginresult)
    {
        activity.onSessionStateChanged(loginresult.getAccessToken(), null);
    }

    public void onSuccess(Object obj)
    {
        // The callback is raw-typed, so the result arrives as Object and is cast here.
        onLoginResult((LoginResult)obj);
    }

    final InscrireActivity activity;
}
