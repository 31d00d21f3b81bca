/*
 * Finishes the splash screen when the dialog it is attached to is cancelled; checkPlayServices
 * sets it on the Play services error dialog.
 */
package com.allebex.lik;

import android.content.DialogInterface;

class ExitOnCancelListener implements DialogInterface.OnCancelListener {

    final SplashScreenActivity activity;

    ExitOnCancelListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
