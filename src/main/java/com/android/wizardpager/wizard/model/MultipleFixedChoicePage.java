/*
 * Wizard page for picking several fixed choices, with the selections stored as a string list under
 * the "_" key; review shows them comma-joined and completion needs at least one selection.
 */
package com.android.wizardpager.wizard.model;

import android.support.v4.app.Fragment;

import com.android.wizardpager.wizard.ui.MultipleChoiceFragment;

import java.util.ArrayList;

public class MultipleFixedChoicePage extends SingleFixedChoicePage {
    public MultipleFixedChoicePage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }

    @Override
    public Fragment createFragment() {
        return MultipleChoiceFragment.create(getKey());
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> dest) {
        StringBuilder sb = new StringBuilder();
        ArrayList<String> selections = mData.getStringArrayList("_");
        // A missing or empty list gives an empty review value instead of failing.
        if (selections != null && selections.size() > 0) {
            for (String selection : selections) {
                // The separator goes before every item but the first, so ["A", "B"] becomes "A,
                // B".
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(selection);
            }
        }

        dest.add(new ReviewItem(getTitle(), sb.toString(), getKey()));
    }

    @Override
    public boolean isCompleted() {
        ArrayList<String> selections = mData.getStringArrayList("_");
        return selections != null && selections.size() > 0;
    }
}
