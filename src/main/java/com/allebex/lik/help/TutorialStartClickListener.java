/*
 * Starts TutorialActivity, using the menu fragment's activity as context, when its button is
 * clicked.
 */
package com.allebex.lik.help;

import android.content.Intent;
import android.view.View;

class TutorialStartClickListener implements View.OnClickListener {
    final TutorialMenuFragment fragment;

    TutorialStartClickListener(TutorialMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), TutorialActivity.class);
        fragment.startActivity(intent);
    }
}
