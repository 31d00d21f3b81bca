/*
 * Dialog click handler with an empty onClick, for dialog buttons that take no action of their own.
 */
package com.allebex.lik.inscription;

import android.content.DialogInterface;

class ProfilNoOpDialogClickListener implements DialogInterface.OnClickListener {
  final ProfilUserFragment fragment;

  ProfilNoOpDialogClickListener(ProfilUserFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
