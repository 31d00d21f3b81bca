/*
 * Dialog button handler on the login screen that opens the system location settings through
 * startActivityForResult. It uses request code 1, under which the result comes back to
 * LoginActivity.
 */
package com.allebex.lik.inscription;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsClickListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int id)
    {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
    }

    LocationSettingsClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    final LoginActivity activity;
}
