/*
 * Fetches ads from the server and keeps refetching them on a schedule. load runs only when force
 * is set or enough time has passed since the last stored load time, which is kept under
 * "timeLastLoadPub". Each run reschedules the repeating alarm, which also records the new load
 * time, then sets up the image loader and display options and requests the ads. The alarm fires
 * LoadPubReceiver, which calls load again.
 */
package com.allebex.lik.ads;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.allebex.lik.LIKApplication;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.Constante;
import com.allebex.lik.util.Utils;

import java.util.Calendar;
import java.util.Locale;

public class LoadPubs {

    static DisplayImageOptions displayOptions;

    static ImageLoader imageLoader;

    /**
     * Records now as the last load, then sets a repeating RTC alarm first due 1800 s (30 minutes)
     * ahead and then every INTERVAL_PUBS. The intent and request code 0 are the same each time, so
     * the same PendingIntent comes back and setRepeating replaces the earlier alarm instead of
     * adding one.
     */
    public static void ScheduleAlarm(Context context) {
        Calendar calendar = Calendar.getInstance();
        saveLoadTime(context);

        calendar.add(Calendar.SECOND, 1800);


        Intent intentAlarm = new Intent(context, LoadPubReceiver.class);
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intentAlarm, 0);


        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), Constante.INTERVAL_PUBS, pending);

    }

    private static long getLastLoadTime(Context context) {

        // With no stored time the default is one hour ago, so a first call passes the check in
        // load whenever INTERVAL_PUBS is under an hour.
        return Utils.getSharedPrefs(context).getLong("timeLastLoadPub", Calendar.getInstance(Locale.FRENCH).getTimeInMillis() - (1000 * 60 * 60));
    }

    static void saveLoadTime(Context context) {

        // commit writes synchronously, so the new time is stored before load's next check can read
        // it.
        Utils.getSharedPrefs(context).edit()
                .putLong("timeLastLoadPub", Calendar.getInstance(Locale.FRENCH).getTimeInMillis())
                .commit();

    }


    public static void load(final Context context, boolean force) {
        Log.e("pub", "---- LoadPubs---");
        final UserInfoDB uDB;

        // Loads run at most once per 30 minutes unless force is true; each load also
        // reschedules the alarm.
        if (getLastLoadTime(context) < Calendar.getInstance(Locale.FRENCH).getTimeInMillis() - Constante.INTERVAL_PUBS || force) {
            // Called before the request, so the wait counts from this attempt even if the fetch
            // fails.
            ScheduleAlarm(context);
            Log.e("pub", "---- ok---");
            if (ImageLoader.getInstance() == null)
                imageLoader = LIKApplication.initImageLoader(context);
            else
                imageLoader = ImageLoader.getInstance();

            // Images are cached on disk only, not in memory.
            displayOptions = new DisplayImageOptions.Builder().cacheInMemory(false)
                    .cacheOnDisk(true).resetViewBeforeLoading(true)

                    .build();

            uDB = UserInfoDB.getInstance();
            // Results go to PubsResponseListener with the context; errors are ignored by
            // NoOpErrorListener.
            if (!TextUtils.isEmpty(uDB.getIdUser()))
                ApiCalls.getPubs(uDB.getIdUser(), new PubsResponseListener(context), new NoOpErrorListener());
        }


    }

}
