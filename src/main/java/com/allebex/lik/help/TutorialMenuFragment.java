/*
 * Shows the tutorial menu and attaches a click listener to each of its five buttons: start, FAQ,
 * about, contact and activate navigation. Each listener is given this fragment, through which it
 * reaches the hosting activity.
 */
package com.allebex.lik.help;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allebex.lik.R;

public class TutorialMenuFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tutorial_menu, null);

        rootView.findViewById(R.id.tutorial_start_button).setOnClickListener(new TutorialStartClickListener(this));
        rootView.findViewById(R.id.tutorial_faq_button).setOnClickListener(new TutorialFaqClickListener(this));
        rootView.findViewById(R.id.tutorial_apropos_button).setOnClickListener(new TutorialAproposClickListener(this));
        rootView.findViewById(R.id.tutorial_contact_button).setOnClickListener(new TutorialContactClickListener(this));
        rootView.findViewById(R.id.tutorial_activate_navigation).setOnClickListener(new TutorialActivateNavigationClickListener(this));

        return rootView;
    }
}
