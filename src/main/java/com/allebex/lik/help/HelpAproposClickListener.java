/*
 * Opens the about page through HelpFragment.openPage with type apropos when its view is clicked.
 */
package com.allebex.lik.help;

import android.view.View;

class HelpAproposClickListener implements View.OnClickListener {
    final HelpFragment fragment;

    HelpAproposClickListener(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openPage("apropos");
    }
}
