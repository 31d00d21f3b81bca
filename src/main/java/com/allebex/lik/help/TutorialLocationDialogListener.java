/*
 * On the dialog button, opens the system location settings screen for a result with request code
 * 1, so the outcome comes back to TutorialActivity.
 */
package com.allebex.lik.help;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class TutorialLocationDialogListener implements DialogInterface.OnClickListener {
    final TutorialActivity activity;

    TutorialLocationDialogListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
    }
}
