/*
 * Transparent, title-less alert that shows one push's message and points badge. The push comes
 * from the intent's "push" JSON extra, or otherwise from shared preferences. Its type picks the
 * message and whether points are credited and the frame hidden. Any touch closes the alert, and
 * for a download push on API 19 or lower the store redirect happens on destroy.
 */
package com.allebex.lik.push;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.allebex.lik.R;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.Push;
import com.allebex.lik.ads.SyncroStatistiquePub;
import com.allebex.lik.util.ConnectionDetector;
import com.allebex.lik.util.Utils;

import java.util.ArrayList;

public class PushAlertActivity extends Activity implements View.OnTouchListener {
    private TextView messageView;
    private TextView pointsView;

    private Push push = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before content is set, and the transparent background
        // lets the screen below show around the alert.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lik_activity_alert);
        // Touches anywhere in the content view reach onTouch, which finishes the activity.
        findViewById(android.R.id.content).setOnTouchListener(this);

        messageView = (TextView) findViewById(R.id.lik_message);
        pointsView = (TextView) findViewById(R.id.lik_cp);

        Intent intent = getIntent();
        if (intent.hasExtra("push")) {
            push = ApiCalls.getGson().fromJson(intent.getExtras().getString("push"), Push.class);
        } else {
            push = Utils.getSharedPreferencesPush(getApplicationContext());
        }

        String message = push.getmessage();

        // Gift pushes credit points but keep the frame. Message, block and unblock pushes credit
        // points and hide the frame, the last two with fixed texts. Parrain pushes only swap the
        // message. Other types keep their message with no effects.
        switch (push.gettype()) {
            case "gift_push":
                applyPushEffects(true, false);
                break;
            case "message_push":
                applyPushEffects(true, true);
                break;
            case "block_push":
                message = getString(R.string.alert_block);
                applyPushEffects(true, true);
                break;
            case "unblock_push":
                message = getString(R.string.alert_unblock);
                applyPushEffects(true, true);
                break;
            case "parrain_push":
                // Data "10" or "20" selects one of two formatted strings containing the points;
                // any other data keeps the original message and applies no effects.
                if (push.getdata().equals("10")) {
                    message = String.format(getString(R.string.you_get_cloyes), push.getpoints());
                    applyPushEffects(false, false);
                }

                if (push.getdata().equals("20")) {
                    message = String.format(getString(R.string.has_get_cloyes), push.getpoints());
                    applyPushEffects(false, false);
                }
                break;
            default:
                break;
        }

        messageView.setText(message);

        // A white badge gets a fixed blue text color so the points stay readable; the background
        // is then set from the same color lookup.
        if (PushPastilleColors.getColor(push.getpoints()).equals("#ffffff")) {
            pointsView.setTextColor(Color.parseColor("#46c1fb"));
        }

        pointsView.setBackgroundColor(Color.parseColor(PushPastilleColors.getColor(push.getpoints())));
        pointsView.setText(push.getpoints() + " " + getResources().getString(R.string.cloyes));

        SyncroStatistiquePub.syncro(getApplicationContext(), false);
    }

    @Override
    protected void onDestroy() {
        // Only download pushes on API 19 or lower do this work on destroy; when offline, a toast
        // replaces the store redirect.
        if (push.gettype().equals("download_push") && Build.VERSION.SDK_INT <= 19) {
            if (ConnectionDetector.isConnectingToInternet()) {
                if (push != null) {
                    String packageName = Utils.extractPackage(push.getdata());
                    boolean isAppInstalled = Utils.isAppInstalled(this, packageName);
                    if (!isAppInstalled) {

                        Gson gson = ApiCalls.getGson();
                        String pushData = gson.toJson(push, Push.class);

                        // The serialized push is appended to the "push_list" preference list,
                        // which is created empty when absent. Duplicates are not checked.
                        ArrayList<String> stringArrayList = Utils.getSharedPreferencesList(this, "push_list");
                        if (stringArrayList == null) {
                            stringArrayList = new ArrayList<>();
                        }
                        stringArrayList.add(pushData);

                        Utils.updateSharedPreferencesList(this, stringArrayList, "push_list");
                    }
                }
                // The redirect happens whether or not the app is already installed.
                Utils.reditectToPlayStore(this, Utils.extractPackage(push.getdata()));
            } else
                Toast.makeText(this, getString(R.string.alert_internet_message), Toast.LENGTH_SHORT).show();
        }

        super.onDestroy();
    }

    /**
     * updatePoints credits the push's points through Utils.calculatePointAndUpdateBar. hideFrame
     * makes the frame invisible, though it still takes space, and clears the background layer.
     */
    private void applyPushEffects(boolean updatePoints, boolean hideFrame) {
        if (updatePoints)
            Utils.calculatePointAndUpdateBar(push, getApplicationContext());
        if (hideFrame) {
            findViewById(R.id.lik_frame).setVisibility(View.INVISIBLE);
            findViewById(R.id.lik_linear_transparent).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the touch.
        finish();
        return true;
    }
}
