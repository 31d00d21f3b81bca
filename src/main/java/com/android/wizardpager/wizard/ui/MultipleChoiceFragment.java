package com.android.wizardpager.wizard.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.wizardpager.wizard.model.MultipleFixedChoicePage;

import java.util.ArrayList;

/**
 * Lists the page's choices with check boxes; the checked ones are stored as a list under "_".
 */
public class MultipleChoiceFragment extends ListFragment {
    private static final String ARG_KEY = "key";

    private PageFragmentCallbacks mCallbacks;
    private MultipleFixedChoicePage mPage;
    private ArrayList<String> mChoices = new ArrayList<String>();

    public static MultipleChoiceFragment create(String key) {
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);

        MultipleChoiceFragment fragment = new MultipleChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (!(activity instanceof PageFragmentCallbacks)) {
            throw new ClassCastException("Activity must implement PageFragmentCallbacks");
        }

        mCallbacks = (PageFragmentCallbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = (MultipleFixedChoicePage) mCallbacks.onGetPage(getArguments().getString(ARG_KEY));
        for (int i = 0; i < mPage.getOptionCount(); i++) {
            mChoices.add(mPage.getOptionAt(i));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListAdapter(new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_multiple_choice, android.R.id.text1, mChoices));
        ListView listView = getListView();
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        // Checks the choices already stored on the page.
        ArrayList<String> selections = mPage.getData().getStringArrayList("_");
        if (selections != null) {
            for (int i = 0; i < mChoices.size(); i++) {
                listView.setItemChecked(i, selections.contains(mChoices.get(i)));
            }
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        SparseBooleanArray checkedPositions = getListView().getCheckedItemPositions();
        ArrayList<String> selections = new ArrayList<String>();
        for (int i = 0; i < checkedPositions.size(); i++) {
            if (checkedPositions.valueAt(i)) {
                selections.add(mChoices.get(checkedPositions.keyAt(i)));
            }
        }

        mPage.getData().putStringArrayList("_", selections);
        mPage.notifyDataChanged();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }
}
