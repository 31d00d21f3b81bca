package com.allebex.lik.inscription;

import android.util.Log;

import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.ResponseApiModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Starts background image caching for returned pubs and always continues to the tutorial, whatever
 * the status.
 */
class PubsListener implements com.android.volley.Response.Listener {

    PubsListener(WizardActivity activity)
    {
        this.activity = activity;
    }

    public void handleResponse(String s)
    {

        Log.e("wizard pub", "response : " + s);
        ResponseApiModel resp = (ResponseApiModel)ApiCalls.getGson().fromJson(s, ResponseApiModel.class);
        if (resp.getStatus().equals("1")) {
            Type listType = (new PubliciteListTypeToken(this)).getType();
            ArrayList pubs = (ArrayList)ApiCalls.getGson().fromJson(resp.getData(), listType);
            if (pubs != null)
                (new PubImageCacheThread(this, pubs)).start();
        }
        activity.openTutorial();
    }

    public void onResponse(Object obj)
    {
        handleResponse((String)obj);
    }

    final WizardActivity activity;

}
