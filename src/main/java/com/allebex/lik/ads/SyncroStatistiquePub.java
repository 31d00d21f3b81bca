/*
 * Uploads stored ad statistics that are not yet sent. Two shared preferences coordinate with the
 * response and error listeners: a last-sync timestamp that both listeners update, and an in-flight
 * flag that is set here before a request and cleared by either listener.
 */
package com.allebex.lik.ads;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.StatistiquePubBD;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.Constante;
import com.allebex.lik.util.Utils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SyncroStatistiquePub {
        private static long getLastSyncTime(Context context) {
                // With no saved time, the default is 30 minutes ago, so a first sync passes the
                // time check whenever the interval is shorter than that.
                final long tsDefault = Calendar.getInstance(Locale.FRENCH).getTimeInMillis() - 30 * 60 * 1000;
                return Utils.getSharedPrefs(context).getLong("timeLastSyncro", tsDefault);
        }

        static void saveLastSyncTime(Context context) {
                Utils.getSharedPrefs(context).edit().putLong("timeLastSyncro", Calendar.getInstance(Locale.FRENCH).getTimeInMillis()).commit();
        }

        public static void ScheduleAlarm(Context context) {
                // Request code 0 and the same receiver intent give an equal PendingIntent each
                // time, so rescheduling replaces the earlier repeating alarm instead of adding
                // one.
                PendingIntent pending = PendingIntent.getBroadcast(context, 0, new Intent(context, SyncroStatistiquePubReceiver.class), 0);
                ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC, Calendar.getInstance().getTimeInMillis() + Constante.INTERVAL_SYNCRO, Constante.INTERVAL_SYNCRO, pending);
        }

        /**
         * Sends unsent statistics at most once per 15 minutes unless force is true, and never
         * while a request is still in flight.
         */
        public static void syncro(Context context, boolean force){
                Log.e("synchro", "---- start sync---");

                // Every stored statistic, sent or not, is stamped with the current user id before
                // the upload.
                new Update(StatistiquePubBD.class)
                        .set("idContact = ?", UserInfoDB.getInstance().getIdUser())
                        .execute();

                List<StatistiquePubBD> listStatistique = new Select().from(StatistiquePubBD.class).where("sent = ?", 0).execute();
                Log.e("SyncroStatistiquePub", "statistiques to send : " + listStatistique.toString());
                long lastSyncTime = getLastSyncTime(context);
                final long limitSyncTime = Calendar.getInstance(Locale.FRENCH).getTimeInMillis() - Constante.INTERVAL_SYNCRO;
                // force skips only the time check; a request still in flight always blocks a new
                // one.
                if ((lastSyncTime < limitSyncTime || force) && !Utils.getSharedPrefs(context).getBoolean("issyncronizing", false)) {
                        // The alarm is rescheduled even when the list is empty and no request is
                        // made.
                        ScheduleAlarm(context);
                        if (!listStatistique.isEmpty()) {
                                // The flag is committed before the request, so an overlapping call
                                // sees it and stops.
                                Utils.getSharedPrefs(context).edit().putBoolean("issyncronizing", true).commit();
                                ApiCalls.addStatistiquePub(listStatistique, new StatistiquePubSyncListener(context, listStatistique), new StatistiquePubSyncErrorListener(context));
                        }
                }
        }
}
