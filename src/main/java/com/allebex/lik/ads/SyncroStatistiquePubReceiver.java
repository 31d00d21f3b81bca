package com.allebex.lik.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Alarm target of SyncroStatistiquePub.ScheduleAlarm: sends the unsent statistics, within
 * syncro's 15-minute limit.
 */
public class SyncroStatistiquePubReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each alarm runs one syncro pass; the receiver keeps no state between alarms.
        SyncroStatistiquePub.syncro(context, false);
    }
}
