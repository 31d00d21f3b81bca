/*
 * Parses the server's answer to the registration request sent by WizardActivity.submitContact. A
 * status of "1" means success: the data part becomes the registered user, which is stored as the
 * current user instance and tracked, and then the ads are fetched. Any other status, or any
 * exception while parsing, shows the failure message instead.
 */
package com.allebex.lik.inscription;

import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.allebex.lik.LIKApplication;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.ResponseApiModel;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.Utils;

import java.io.StringReader;

class AddContactListener
        implements com.android.volley.Response.Listener<String> {

    AddContactListener(WizardActivity activity)
    {
        this.activity = activity;
    }

    public void handleResponse(String response)
    {
        try{
            Log.e("add_contact", "rep " + response);
            JsonReader reader = new JsonReader(new StringReader(response));
            // Lenient mode lets the reader accept slightly malformed JSON instead of throwing at
            // the first syntax deviation.
            reader.setLenient(true);
            ResponseApiModel resp= ApiCalls.getGson()
                    .fromJson(reader,ResponseApiModel.class);
            // registeredUser is assigned before fetchPubs runs because fetchPubs reads its user
            // id. A null model or status throws here and ends in the catch block.
            if(resp.getStatus().equals("1")){
                //add contact success
                activity.registeredUser=ApiCalls.getGson().fromJson(resp.getData(), UserInfoDB.class);
                Utils.updateUserInstance(activity.registeredUser, activity.getApplicationContext());
                //track subscription event
                LIKApplication.track("subscription", "id user : " + activity.registeredUser.getIdUser());
                //fetch available pubs
                activity.fetchPubs();
            }else{
                activity.showError();
            }
        }catch (Exception e){
            e.printStackTrace();
            activity.showError();
        }
    }


    public void onResponse(String response)
    {
        handleResponse(response);
    }

    final WizardActivity activity;
}
