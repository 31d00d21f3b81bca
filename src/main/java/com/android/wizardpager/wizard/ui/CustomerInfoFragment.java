package com.android.wizardpager.wizard.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/** The fragment of a page that no step of the user wizard shows: it only carries the page's key. */
public class CustomerInfoFragment extends Fragment {
    private static final String ARG_KEY = "key";

    public static CustomerInfoFragment create(String key) {
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);

        CustomerInfoFragment fragment = new CustomerInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
