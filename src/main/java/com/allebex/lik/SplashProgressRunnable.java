package com.allebex.lik;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.allebex.lik.inscription.LangueActivity;
import com.allebex.lik.ads.PubActivity;

/**
 * Ticks the progress about every 65 ms until it reaches 100, about 6.5 s, then opens the next
 * screen.
 */
class SplashProgressRunnable implements Runnable{

    final SplashScreenActivity activity;
    Handler handler;

    SplashProgressRunnable(SplashScreenActivity activity) {

        this.activity = activity;
        handler = new ProgressHandler(this);
    }

    @Override
    public void run() {
        // Only one thread counts: one started by another path while this one runs ends here.
        synchronized (this) {
            if (activity.splashRunning) {
                return;
            }
            activity.splashRunning = true;
        }
        // progress is raised on the handler's thread, not here, so several ticks may be queued
        // before the loop sees 100, and progress may end past 100.
        while (activity.progress < 100) {
            try {
                handler.sendMessage(handler.obtainMessage());
                Thread.sleep(65);
            } catch (Throwable t) {

            }
        }
        if (activity.progress >= 100) {
            Intent intent = null;
            // A user with both a name and a phone goes to ads; otherwise onboarding starts with
            // the language screen.
            if (activity.userInfo != null) {
                if (!TextUtils.isEmpty(activity.userInfo.getNom())
                        && !TextUtils.isEmpty(activity.userInfo.getTel())) {

                    intent = new Intent(activity, PubActivity.class);
                } else {
                    intent = new Intent(activity, LangueActivity.class);
                }
            } else {
                intent = new Intent(activity, LangueActivity.class);
            }

            activity.startActivity(intent);
            activity.finish();
        }
    }
}
