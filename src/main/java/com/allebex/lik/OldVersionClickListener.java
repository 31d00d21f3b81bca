package com.allebex.lik;

import android.content.DialogInterface;

import com.allebex.lik.util.Utils;

/**
 * OK of the old-version dialog: opens the app's store page and closes the splash.
 */
class OldVersionClickListener implements DialogInterface.OnClickListener {

    final SplashScreenActivity activity;

    OldVersionClickListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Utils.reditectToPlayStore(activity, activity.getPackageName());
        // The splash is closed once the store opens, so the old version goes no further.
        activity.finish();
    }
}
