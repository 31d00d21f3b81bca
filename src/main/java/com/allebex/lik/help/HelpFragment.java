/*
 * Shows the help navigation bar and routes its four entries. About and FAQ both go through
 * openPage, contact opens the contact screen, and the last entry hands the activity to
 * Utils.copyReadAssets. openPage builds the argument that FaqAproposFragment reads and swaps that
 * fragment into the main container.
 */
package com.allebex.lik.help;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allebex.lik.R;

/**
 * Fragment qui représente la barre de navigation
 */
public class HelpFragment extends Fragment {
    public HelpFragment() {
    }

    // Ouvrir le Faq ou "À propos"
    final void openPage(String type) {
        Bundle bundle = new Bundle();
        // Must be faq or apropos; FaqAproposFragment shows nothing for any other value.
        bundle.putString("type", type);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_container, Fragment.instantiate(getActivity(), FaqAproposFragment.class.getName(), bundle));
        // Added to the back stack, so the back key returns to this bar.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_help_navigation_bar, null);

        rootView.findViewById(R.id.navigation_bar_apropos_layout).setOnClickListener(new HelpAproposClickListener(this));
        rootView.findViewById(R.id.navigation_bar_contact_layout).setOnClickListener(new HelpContactClickListener(this));
        rootView.findViewById(R.id.navigation_bar_faq_layout).setOnClickListener(new HelpFaqClickListener(this));
        rootView.findViewById(R.id.navigation_bar_activate_navigation).setOnClickListener(new HelpCopyAssetsClickListener(this));

        return rootView;
    }
}
