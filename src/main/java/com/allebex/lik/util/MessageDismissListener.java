package com.allebex.lik.util;

import android.content.DialogInterface;

/**
 * Closes the message dialog and does nothing else.
 */
class MessageDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
