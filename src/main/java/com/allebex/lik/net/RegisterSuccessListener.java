/*
 * Handles the server's reply to the device-token update. The reply is parsed into a status
 * envelope, and on status "1" its data replaces the cached user. A shared-preference flag then
 * records that registration finished.
 */
package com.allebex.lik.net;

import android.util.Log;

import com.android.volley.Response;
import com.allebex.lik.newmodel.ResponseApiModel;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.Utils;

class RegisterSuccessListener implements Response.Listener<String> {
    final GcmRegister register;

    RegisterSuccessListener(GcmRegister register) {
        this.register = register;
    }

    @Override
    public void onResponse(String response) {
        ResponseApiModel headApiResponse = ApiCalls.getGson().fromJson(response, ResponseApiModel.class);
        Log.e("", "onRegistered" + headApiResponse.toString());

        // Status is compared as the text "1"; any other value leaves the user singleton and the
        // flag untouched.
        if (headApiResponse.getStatus().equals("1")) {
            UserInfoDB userInfo = ApiCalls.getGson().fromJson(headApiResponse.getData(), UserInfoDB.class);
            UserInfoDB.setInstance(userInfo);
            // commit writes synchronously on the callback thread, so the flag is stored before
            // this method returns.
            Utils.getSharedPrefs(register.context).edit().putBoolean("gcmregistred", true).commit();
        }
    }
}
