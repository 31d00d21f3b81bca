/*
 * Dialog button handler for LoginActivity whose onClick does nothing, so pressing that button has
 * only the dialog's own built-in effect.
 */
package com.allebex.lik.inscription;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int id)
    {
    }

    NoOpDialogClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    final LoginActivity activity;

}
