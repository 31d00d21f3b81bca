/*
 * Credits install offers once the offered app is found on the device. It reads the JSON
 * "push_list" from shared preferences and takes each push's package name from its data. For each
 * package that is now installed, it saves a "Vu" statistic, shows a credit toast, starts a
 * statistics sync and updates the points bar. It also drops that push from the stored list.
 */
package com.allebex.lik.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allebex.lik.R;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.Push;
import com.allebex.lik.newmodel.StatistiquePubBD;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class AppInstallationReceiver extends BroadcastReceiver {


    /**
     * Splits on "=" and keeps the last piece, so "a=b=c" gives "c"; a value with no "=" comes back
     * whole.
     */
    private String extractValue(String value) {
        String[] array = value.split("=");
        return array[array.length - 1];
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {

        ArrayList<String> pushInstallList = Utils.getSharedPreferencesList(context, "push_list");
        if (pushInstallList != null && pushInstallList.size() > 0) {
            for (int i = 0; i < pushInstallList.size(); i++) {
                Push push = ApiCalls.getGson().fromJson(pushInstallList.get(i), Push.class);
                if (push != null) {
                    String packageName = extractValue(push.getdata());
                    System.out.println("pack : " + packageName);
                    if (Utils.isAppInstalled(context, packageName)) {
                        String pos = Utils.getUserPosition(context);
                        new StatistiquePubBD(push.getPushid(), UserInfoDB.getInstance()
                                .getIdUser(), pos, "" + Calendar.getInstance(Locale.FRENCH).getTimeInMillis(), "Vu", push.gettype(), false).save();

                        Toast.makeText(context, context.getString(R.string.credited_by) + " " + push.getpoints() +
                                " " + context.getString(R.string.xp_install_app), Toast.LENGTH_LONG).show();
                        SyncroStatistiquePub.syncro(context, true);
                        // The shortened list is written back right away, so a later broadcast
                        // finds no stored entry for this push and cannot credit it twice.
                        pushInstallList.remove(i);
                        Utils.updateSharedPreferencesList(context, pushInstallList, "push_list");
                        Utils.calculatePointAndUpdateBar(push, context);
                        // the next entry moved into this index
                        i--;
                    }
                }
            }
        }


    }


}
