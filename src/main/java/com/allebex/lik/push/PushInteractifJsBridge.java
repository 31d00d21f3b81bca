package com.allebex.lik.push;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.allebex.lik.ads.SyncroStatistiquePub;
import com.allebex.lik.newmodel.Push;
import com.allebex.lik.newmodel.StatistiquePubBD;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.Utils;

import java.util.Calendar;
import java.util.Locale;

// The object the web push's page calls as "jsBridge"; its methods run on the WebView's bridge thread.
class PushInteractifJsBridge implements Runnable {
    final PushInteractifFragment fragment;
    final Activity activity;

    PushInteractifJsBridge(PushInteractifFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    // The page's reward call: records the push as seen, sends the statistics and credits the points.
    @JavascriptInterface
    public void reward() {
        // This uses the push held statically by PushInteractifFragment, not one passed to this
        // bridge.
        Push push = PushInteractifFragment.push;
        new StatistiquePubBD(push.getPushid(), UserInfoDB.getInstance().getIdUser(), Utils.getUserPosition(activity),
                Calendar.getInstance(Locale.FRENCH).getTimeInMillis() + "", "Vu", push.gettype(), false).save();
        // The statistic is saved before syncro, so this view can be part of the upload.
        SyncroStatistiquePub.syncro(activity, true);
        Utils.calculatePointAndUpdateBar(push, activity);
    }

    // The page's close call: back to the feed, on the main thread.
    @JavascriptInterface
    public void close() {
        // Bridge calls arrive off the main thread, but onBackPressed must run on it. This object
        // is itself the Runnable that is posted.
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        activity.onBackPressed();
    }
}
