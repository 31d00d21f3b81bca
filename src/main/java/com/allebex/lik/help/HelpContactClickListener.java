/*
 * Replaces the main container with a new contact screen when clicked. It passes from_login as
 * false, so a successful send returns to the main screen instead of only removing the fragment.
 * Unlike openPage, this transaction is not added to the back stack.
 */
package com.allebex.lik.help;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.allebex.lik.R;

class HelpContactClickListener implements View.OnClickListener {
    final HelpFragment fragment;

    HelpContactClickListener(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        Fragment contactFragment = Fragment.instantiate(fragment.getActivity(), ContactFragment.class.getName());
        Bundle b = new Bundle();
        b.putBoolean("from_login", false);
        contactFragment.setArguments(b);
        transaction.replace(R.id.main_container, contactFragment);
        transaction.commit();
    }
}
