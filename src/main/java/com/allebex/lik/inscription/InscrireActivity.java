/*
 * Sign-up entry screen: it shows the number passed in the "tel_login" extra and offers two routes,
 * the continue button or a Facebook sign-in whose profile is then fetched from the Graph API. The
 * Facebook SDK's LoginButton reports through a CallbackManager, which only hears the login result
 * because onActivityResult forwards every result to it.
 */
package com.allebex.lik.inscription;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.login.widget.LoginButton;
import com.allebex.lik.R;
import com.allebex.lik.newmodel.UserInfoDB;

import java.util.Arrays;

/**
 * Sign-up screen for a number without an account ("tel_login"): the wizard, or Facebook first.
 */
public class InscrireActivity extends AppCompatActivity {

    UserInfoDB userInfo;
    LoginButton loginButton;
    CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inscrire);
        ((TextView) findViewById(R.id.inscrire_tel)).setText(getIntent().getStringExtra("tel_login"));
        findViewById(R.id.inscrire_continue).setOnClickListener(new InscrireContinueClickListener(this));

        // Must exist before registerCallback below; onActivityResult relies on it having been set
        // here in onCreate.
        callbackManager = CallbackManager.Factory.create();
        loginButton = (LoginButton) findViewById(R.id.inscrire_fb_button);
        loginButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_birthday"));
        loginButton.registerCallback(callbackManager, new InscrireFacebookCallback(this));
        findViewById(R.id.inscrire_facebook).setOnClickListener(new InscrireButtonClickListener(this));
    }

    /** A Facebook sign-in asks Graph for the profile, which prefills the wizard. */
    final void onSessionStateChanged(AccessToken accessToken, Exception exception) {
        // A token means sign-in succeeded. An exception without a token shows a short toast, and
        // when both are null nothing happens.
        if (accessToken != null) {
            GraphRequest request = GraphRequest.newMeRequest(accessToken, new InscrireFacebookProfileCallback(this));
            Bundle parameters = new Bundle();
            // Only these profile fields are asked for; email and birthday come back only if the
            // read permissions set in onCreate were granted.
            parameters.putString("fields", "id,first_name,last_name,gender,email,birthday");
            request.setParameters(parameters);
            request.executeAsync();
        } else if (exception != null) {
            Toast.makeText(this, R.string.connexion_err, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward the Facebook login result never reaches InscrireFacebookCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
