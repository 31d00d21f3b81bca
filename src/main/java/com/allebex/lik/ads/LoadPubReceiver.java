/*
 * Alarm target that starts an ad load when the device is online and a user id is stored. The load
 * is not forced. Any exception in these checks or the load call is swallowed.
 */
package com.allebex.lik.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.ConnectionDetector;

public class LoadPubReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {

            if (ConnectionDetector.isConnectingToInternet()) {
                if (!TextUtils.isEmpty(UserInfoDB.getInstance().getIdUser())) {

                    // force is false, so LoadPubs still applies its time-since-last-load check.
                    LoadPubs.load(context, false);
                }
            }
        } catch (Exception e) {


        }
    }

}
