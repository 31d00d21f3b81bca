/*
 * Shows the fragment's third section view while the spinner is on position 0 and hides it for any
 * other position.
 */
package com.allebex.lik.inscription;

import android.view.View;
import android.widget.AdapterView;

class OccupationSpinnerVisibilityListener implements AdapterView.OnItemSelectedListener {
  final ProfilUserFragment fragment;

  OccupationSpinnerVisibilityListener(ProfilUserFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    // INVISIBLE keeps the section's layout space, so the surrounding form does not shift when the
    // choice changes.
    if (position == 0)
      fragment.section3View.setVisibility(View.VISIBLE);
    else
      fragment.section3View.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }
}
