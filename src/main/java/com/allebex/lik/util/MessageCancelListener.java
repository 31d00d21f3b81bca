package com.allebex.lik.util;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Back on a reward message: the user stays where they are.
 */
class MessageCancelListener implements DialogInterface.OnCancelListener {
    final Context context;

    MessageCancelListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
