/*
 * Asks the share activity to refresh its points on every received intent; any exception from the
 * refresh is caught so it does not leave onReceive.
 */
package com.allebex.lik.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PointsUpdateReceiver extends BroadcastReceiver {
    final PushShareActivity activity;

    PointsUpdateReceiver(PushShareActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            activity.refreshPoints();
        } catch (Exception ignore) {
        }
    }
}
