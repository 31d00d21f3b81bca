/*
 * Countdown for the location service. When it ends, it shows the permission notification if
 * location access is still missing, and then starts the service's permissionTimer.
 */
package com.allebex.lik.ads;

import android.os.CountDownTimer;

import com.allebex.lik.util.PermissionsHelper;

class LocationCountDownTimer extends CountDownTimer {
    final LocationService service;

    LocationCountDownTimer(LocationService locationService, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.service = locationService;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (!PermissionsHelper.canAccessLocation(service)) {
            service.showPermissionNotification();
        }

        service.permissionTimer.start();
    }
}
