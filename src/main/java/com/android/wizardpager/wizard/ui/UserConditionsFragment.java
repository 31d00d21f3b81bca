/*
 * Shows the conditions page of the wizard. onAttach must run before onCreate: it stores the host
 * as PageFragmentCallbacks, and onCreate then uses it to look up the page from the key that create
 * put in the arguments. The view shows the page title and a CGU link whose click hands the
 * activity to Utils.copyReadAssets.
 */
package com.android.wizardpager.wizard.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.wizardpager.wizard.model.Page;
import com.allebex.lik.R;
import com.allebex.lik.util.Utils;

/**
 * First wizard page: what registering means, and a link that opens the CGU document.
 */
public class UserConditionsFragment extends Fragment {
    private static final String ARG_KEY = "key";

    private PageFragmentCallbacks mCallbacks;
    private Page mPage;

    public static UserConditionsFragment create(String key) {
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);

        UserConditionsFragment fragment = new UserConditionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host without the callbacks fails here at attach time, not later at the first page
        // lookup.
        if (!(activity instanceof PageFragmentCallbacks)) {
            throw new ClassCastException("Activity must implement PageFragmentCallbacks");
        }

        mCallbacks = (PageFragmentCallbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key comes from the arguments, which are kept when the fragment is recreated, so the
        // same page is found again after a restore.
        mPage = mCallbacks.onGetPage(getArguments().getString(ARG_KEY));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_page_user_conditions, container, false);
        ((TextView) rootView.findViewById(android.R.id.title)).setText(mPage.getTitle());
        TextView txtCGU = (TextView) rootView.findViewById(R.id.txtCGU);
        // The string is wrapped in underline and bold tags so that it reads as a link.
        txtCGU.setText(Html.fromHtml("<u><b>" + getString(R.string.cgu) + "</b></u>"));
        txtCGU.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is read at click time, so the activity passed is the one the
                // fragment is attached to at that moment.
                Utils.copyReadAssets(getActivity());
            }
        });
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference keeps a detached fragment from holding on to the activity,
        // while mPage stays set.
        mCallbacks = null;
    }
}
