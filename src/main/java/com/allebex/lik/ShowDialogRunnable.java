/*
 * Shows a dialog when run; checkPlayServices passes it to runOnUiThread so the Play services error
 * dialog appears on the UI thread.
 */
package com.allebex.lik;

import android.app.Dialog;

class ShowDialogRunnable implements Runnable {

    final SplashScreenActivity activity;
    final Dialog dialog;

    ShowDialogRunnable(SplashScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.show();
    }
}
