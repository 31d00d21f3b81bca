package com.android.wizardpager.wizard.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/** The fragment of a page that no step of the user wizard shows: it only carries the page's key. */
public class MultipleChoiceFragment extends Fragment {
    private static final String ARG_KEY = "key";

    public static MultipleChoiceFragment create(String key) {
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);

        MultipleChoiceFragment fragment = new MultipleChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
