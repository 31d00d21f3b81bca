package com.allebex.lik.inscription;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the system location settings with request code 1.
 */
class LocationSettingsClickListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int id)
    {
        activity.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 1);
    }

    LocationSettingsClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    final LoginActivity activity;
}
