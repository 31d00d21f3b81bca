/*
 * Negative button of the GPS prompt: dismisses it, shows a short toast, and starts the shared
 * progress runnable on a new thread so startup goes on without GPS.
 */
package com.allebex.lik;

import android.content.DialogInterface;
import android.widget.Toast;

class NoGpsCancelListener implements DialogInterface.OnClickListener {

    final SplashScreenActivity activity;

    NoGpsCancelListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Toast.makeText(activity,
                activity.getString(R.string.msg_split_gps),
                Toast.LENGTH_SHORT).show();
        new Thread(activity.progressRunnable).start();
    }
}
