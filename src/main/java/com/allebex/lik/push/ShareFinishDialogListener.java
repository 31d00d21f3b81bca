/*
 * Closes the push share activity, reached through the share callback that created this listener,
 * whichever dialog button is clicked.
 */
package com.allebex.lik.push;

import android.content.DialogInterface;

class ShareFinishDialogListener implements DialogInterface.OnClickListener {
    final ShareFacebookCallback parent;

    ShareFinishDialogListener(ShareFacebookCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.finish();
    }
}
