/*
 * Wizard page for the conditions step; it adds nothing to the review list and always reports
 * completed, so it never blocks moving on.
 */
package com.android.wizardpager.wizard.model;

import android.support.v4.app.Fragment;

import com.android.wizardpager.wizard.ui.UserConditionsFragment;

import java.util.ArrayList;

public class UserConditionPage extends Page {
    public static final String CONDITION_DATA_KEY ="conditions";

    public UserConditionPage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }

    @Override
    public Fragment createFragment() {
        return UserConditionsFragment.create(getKey());
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> dest) { //On affiche pas dans le résumé
    }

    @Override
    public boolean isCompleted() {
       // Returned unconditionally, whatever is stored under the conditions key.
       return true;
    }
}
