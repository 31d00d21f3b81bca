/*
 * Shows the fragment's first section view while the spinner is on position 0 and hides it for any
 * other position.
 */
package com.allebex.lik.inscription;

import android.view.View;
import android.widget.AdapterView;

class CiviliteSpinnerVisibilityListener implements AdapterView.OnItemSelectedListener {
  final ProfilUserFragment fragment;

  CiviliteSpinnerVisibilityListener(ProfilUserFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    // INVISIBLE rather than GONE keeps the section's layout space, so the rest of the form does
    // not move.
    if (position == 0)
      fragment.section1View.setVisibility(View.VISIBLE);
    else
      fragment.section1View.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }
}
