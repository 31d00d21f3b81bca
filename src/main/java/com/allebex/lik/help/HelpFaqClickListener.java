/*
 * Opens the FAQ page through HelpFragment.openPage with type faq when its view is clicked.
 */
package com.allebex.lik.help;

import android.view.View;

class HelpFaqClickListener implements View.OnClickListener {
    final HelpFragment fragment;

    HelpFaqClickListener(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openPage("faq");
    }
}
