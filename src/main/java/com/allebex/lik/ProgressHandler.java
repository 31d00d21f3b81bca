/*
 * Adds one to the activity's progress per message; SplashProgressRunnable posts one every 65 ms,
 * and each increment runs on the handler's thread.
 */
package com.allebex.lik;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

    final SplashProgressRunnable owner;

    ProgressHandler(SplashProgressRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.activity.progress++;
    }
}
