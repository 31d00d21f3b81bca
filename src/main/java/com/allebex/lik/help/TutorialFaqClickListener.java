/*
 * Opens FaqAproposFragment on its FAQ page in the main container when clicked.
 */
package com.allebex.lik.help;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.allebex.lik.R;

/**
 * Opens the FAQ page in the main container, on the back stack like HelpFragment.openPage.
 */
class TutorialFaqClickListener implements View.OnClickListener {
    final TutorialMenuFragment fragment;

    TutorialFaqClickListener(TutorialMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // FaqAproposFragment reads this "type" argument; the about listener passes "apropos"
        // instead.
        bundle.putString("type", "faq");
        // Goes through the hosting activity's fragment manager, so the fragment must be attached
        // when clicked, or getActivity() is null.
        FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_container, Fragment.instantiate(fragment.getActivity(), FaqAproposFragment.class.getName(), bundle));
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
