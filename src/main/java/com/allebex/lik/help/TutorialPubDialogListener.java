/*
 * On the dialog button, closes the dialog, shows a short toast and then calls openPubActivity on
 * TutorialActivity.
 */
package com.allebex.lik.help;

import android.content.DialogInterface;
import android.widget.Toast;

import com.allebex.lik.R;

class TutorialPubDialogListener implements DialogInterface.OnClickListener {
    final TutorialActivity activity;

    TutorialPubDialogListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.toast), Toast.LENGTH_SHORT).show();
        activity.openPubActivity();
    }
}
