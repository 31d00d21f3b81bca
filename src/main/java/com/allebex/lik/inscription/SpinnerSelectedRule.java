/*
 * Saripaar rule that passes a Spinner only when its selected position is not 0, so the first entry
 * counts as no choice; isValid delegates to hasSelection.
 */
package com.allebex.lik.inscription;

import android.widget.Spinner;

import com.mobsandgeeks.saripaar.Rule;

class SpinnerSelectedRule extends Rule<Spinner> {
  final ProfilUserFragment fragment;

  SpinnerSelectedRule(ProfilUserFragment fragment, String errorMessage) {
    super(errorMessage);
    this.fragment = fragment;
  }

  public boolean hasSelection(Spinner spinner) {
    return (spinner.getSelectedItemPosition() != 0);
  }

  @Override
  public boolean isValid(Spinner spinner) {
    return hasSelection(spinner);
  }
}
