package com.allebex.lik.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK of the blocked-user dialog: the user can only leave, so the activity closes.
 */
class BlockingMessageListener implements DialogInterface.OnClickListener {
    final Activity activity;

    BlockingMessageListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
