/*
 * Dialog button handler that closes the dialog, shows a short msg_pub_wizard toast and then calls
 * the activity's openPubActivity.
 */
package com.allebex.lik.inscription;

import android.content.DialogInterface;
import android.widget.Toast;

import com.allebex.lik.R;

class OpenPubClickListener implements DialogInterface.OnClickListener {
  final LoginActivity activity;

  OpenPubClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();

    Toast.makeText(activity,
            activity.getString(R.string.msg_pub_wizard),
            Toast.LENGTH_SHORT)
            .show();

    activity.openPubActivity();
  }
}
