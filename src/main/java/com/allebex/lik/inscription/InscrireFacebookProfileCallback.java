/*
 * Receives the Facebook Graph profile of the user signing up and copies its id, names, gender,
 * email and birthday into the UserInfoDB instance held by the activity. It then registers that
 * instance through setFacebookInstance and opens the registration wizard, in that order. When
 * either the profile or the response is missing, nothing is copied and no screen is opened.
 */
package com.allebex.lik.inscription;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.GraphResponse;
import com.allebex.lik.newmodel.UserInfoDB;

import org.json.JSONObject;

class InscrireFacebookProfileCallback implements
        com.facebook.GraphRequest.GraphJSONObjectCallback {

    InscrireFacebookProfileCallback(InscrireActivity activity)
    {
        this.activity = activity;
    }

    public void onCompleted(JSONObject user,GraphResponse response)
    {

        Log.e("", "user is " + user);
        Log.e("", "response is " + response);
        // When the response or the profile is null, nothing is stored and the wizard is not opened.
        if(response!=null && user!=null){
            activity.userInfo=UserInfoDB.getInstance();
            //put facebook data in userInfoDB instance
            activity.userInfo.setFacebookId(user.optString("id")!=null?user.optString("id"):"");
            activity.userInfo.setPrenom(user.optString("first_name")!=null?user.optString("first_name"):"");
            activity.userInfo.setNom(user.optString("last_name")!=null?user.optString("last_name"):"");
            // Facebook's gender values are mapped: "male" becomes "Homme" and "female" becomes
            // "Femme". Any other non-empty value leaves the instance's gender as it was.
            if(!TextUtils.isEmpty(user.optString("gender").toString())){
                if(user.optString("gender").toString().equals("male"))
                    activity.userInfo.setGender("Homme");
                if(user.optString("gender").toString().equals("female"))
                    activity.userInfo.setGender("Femme");
            }
            // Email and birthday are each wrapped in a try block that stores an empty string if
            // reading the field throws.
            try{
                activity.userInfo.setEmail(user.optString("email").toString()!=null?user.optString("email").toString():null);
            }catch (Exception e){
                activity.userInfo.setEmail("");
            }
            try{
                activity.userInfo.setDateN(user.optString("birthday")!=null?user.optString("birthday"):"");
            }catch (Exception e){
                activity.userInfo.setDateN("");
            }
            UserInfoDB.setFacebookInstance(activity.userInfo);
            //profile details sent successfully to UserInfoDB
            //start boarding activity

            Intent intent = new Intent(activity, WizardActivity.class);
            activity.startActivity(intent);
        }

    }

    final InscrireActivity activity;

}
