/*
 * Receives the Facebook Graph profile JSON, copies its id, names, gender, email and birthday into
 * the shared UserInfoDB held by the activity, registers it as the Facebook instance and opens
 * WizardActivity. Nothing happens when either the user object or the response is null.
 */
package com.allebex.lik.inscription;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.allebex.lik.newmodel.UserInfoDB;

import org.json.JSONObject;

class LoginFacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    final LoginActivity activity;

    LoginFacebookProfileCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(
            JSONObject user,
            GraphResponse response) {
        Log.e("", "user is " + user);
        Log.e("", "response is " + response);

        if (response != null && user != null) {

            activity.userInfo = UserInfoDB.getInstance();

            // optString already gives an empty string for a missing key, so an absent id or name
            // is stored as an empty string.
            activity.userInfo.setFacebookId(user.optString("id") != null ? user.optString("id") : "");
            activity.userInfo.setPrenom(user.optString("first_name") != null ? user.optString("first_name") : "");
            activity.userInfo.setNom(user.optString("last_name") != null ? user.optString("last_name") : "");

            // Only "male" and "female" are mapped, to "Homme" and "Femme"; any other value or a
            // missing key leaves the gender unchanged.
            if (!TextUtils.isEmpty(user.optString("gender").toString())) {
                if (user.optString("gender").toString().equals("male")) {
                    activity.userInfo.setGender("Homme");
                }

                if (user.optString("gender").toString().equals("female")) {
                    activity.userInfo.setGender("Femme");
                }
            }

            // A missing email becomes an empty string through optString, and the catch path also
            // stores an empty string.
            try {
                activity.userInfo.setEmail(user.optString("email").toString() != null ? user.optString("email").toString() : null);
            } catch (Exception e) {
                activity.userInfo.setEmail("");
            }

            try {
                activity.userInfo.setDateN(user.optString("birthday") != null ? user.optString("birthday") : "");
            } catch (Exception e) {
                activity.userInfo.setDateN("");
            }

            UserInfoDB.setFacebookInstance(activity.userInfo);

            Intent intent = new Intent(activity, WizardActivity.class);
            activity.startActivity(intent);

        }
    }
}
