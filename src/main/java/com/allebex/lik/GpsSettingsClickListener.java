/*
 * Positive button of the GPS prompt: opens the system location settings with request code 1234,
 * and SplashScreenActivity.onActivityResult then starts the progress thread whatever the user
 * chose there.
 */
package com.allebex.lik;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class GpsSettingsClickListener implements DialogInterface.OnClickListener {

    final SplashScreenActivity activity;

    GpsSettingsClickListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog,
                        final int id) {
        activity.startActivityForResult(new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1234);
    }
}
