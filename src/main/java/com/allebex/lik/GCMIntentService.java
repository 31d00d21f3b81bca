package com.allebex.lik;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.gson.JsonObject;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.Push;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.push.PushAlertActivity;
import com.allebex.lik.util.Utils;

import java.util.Arrays;
import java.util.List;

/**
 * GCM's messages to the app: a new registration token goes to the server with update_contact; a
 * push message (its data fields under the push's JSON names: cppushid, cptype, cppoints, ...)
 * becomes a notification, or the alert screen for the pushes that act at once.
 */
public class GCMIntentService extends GCMBaseIntentService {

    /**
     * Log tag for registration, message and error events.
     */
    private static final String TAG = "GCMIntentService";

    /** Gift, message, block, unblock and referral pushes open PushAlertActivity. */
    private static final List<String> ALERT_TYPES = Arrays.asList("gift_push", "message_push", "block_push",
            "unblock_push", "parrain_push");

    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        UserInfoDB userInfo = UserInfoDB.getInstance();
        userInfo.setDevice_token(registrationId);
        // The new token is stored on the user first, so update_contact sends it with the rest of
        // the contact.
        ApiCalls.updateContact(userInfo, new GcmRegisterResponseListener(this, context),
                new GcmRegisterErrorListener(this));
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        JsonObject json = new JsonObject();
        // Every extra becomes a string property, so Gson can fill Push from the JSON names; an
        // extra holding null becomes the text "null".
        for (String key : extras.keySet()) {
            json.addProperty(key, String.valueOf(extras.get(key)));
        }
        Push push = ApiCalls.getGson().fromJson(json, Push.class);
        Log.e(TAG, "message: " + push);
        // Alert types skip the notification and open their screen at once.
        if (ALERT_TYPES.contains(push.gettype())) {
            // PushAlertActivity reads the stored push, since these extras hold no "push".
            Utils.updateSharedPreferencesPush(context, push);
            // A service has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(new Intent(context, PushAlertActivity.class).putExtras(extras)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            Utils.generatePushNotification(context, push);
        }
    }

    @Override
    protected void onError(Context context, String errorId) {
        Log.e(TAG, "error: " + errorId);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.e(TAG, "unregistered: " + registrationId);
    }
}
