/*
 * Handles the ads list returned after registration. With status "1" the data is deserialized into
 * PubliciteBD objects and handed to a background thread that caches their images. Whatever the
 * status, the tutorial then opens without waiting for that thread.
 */
package com.allebex.lik.inscription;

import android.util.Log;

import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.PubliciteBD;
import com.allebex.lik.newmodel.ResponseApiModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

class PubsListener implements com.android.volley.Response.Listener<String> {

    PubsListener(WizardActivity activity)
    {
        this.activity = activity;
    }

    public void handleResponse(String response)
    {

        Log.e("wizard pub", "response : " + response);
        ResponseApiModel resp = ApiCalls.getGson().fromJson(response, ResponseApiModel.class);
        if (resp.getStatus().equals("1")) {
            // A TypeToken subclass is used because a class literal cannot carry the list's element
            // type.
            Type listType = (new PubliciteListTypeToken(this)).getType();
            ArrayList<PubliciteBD> pubs = ApiCalls.getGson().fromJson(resp.getData(), listType);
            if (pubs != null)
                (new PubImageCacheThread(this, pubs)).start();
        }
        activity.openTutorial();
    }

    public void onResponse(String response)
    {
        handleResponse(response);
    }

    final WizardActivity activity;

}
