/*
 * Click handler that starts validation through the fragment's validator, which must be set before
 * the click.
 */
package com.allebex.lik.inscription;

import android.view.View;

class ValidateClickListener implements View.OnClickListener {
  final ProfilUserFragment fragment;

  ValidateClickListener(ProfilUserFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.validator.validate();
  }
}
