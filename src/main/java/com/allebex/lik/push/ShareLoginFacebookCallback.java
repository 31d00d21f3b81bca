/*
 * Receives the outcome of the Facebook login. On success it logs the result and hands its access
 * token to the share activity so the screen can show the logged-in state; cancel and error are
 * only logged.
 */
package com.allebex.lik.push;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class ShareLoginFacebookCallback implements FacebookCallback<LoginResult> {


    final PushShareActivity activity;
    ShareLoginFacebookCallback(PushShareActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        handleLoginResult(loginResult);
    }

    public void handleLoginResult(LoginResult loginResult) {
        Log.e("", "onSuccess : " + loginResult.toString());
        // done with the login process, update state in the interface
        activity.updateLoginState(loginResult.getAccessToken());
    }
    @Override
    public void onCancel() {
        Log.e("", "onCancel ");

    }

    @Override
    public void onError(FacebookException error) {
        Log.e("", "onError : " + error.getMessage());
    }

}
