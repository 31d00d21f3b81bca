/*
 * Wizard page storing the user's gender under the "gender" key and showing it as one review item.
 */
package com.android.wizardpager.wizard.model;

import android.support.v4.app.Fragment;

import com.android.wizardpager.wizard.ui.UserCivilityFragment;

import java.util.ArrayList;

public class UserCivilityPage extends Page {
    public static final String GENDER_DATA_KEY ="gender";

    public UserCivilityPage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }

    @Override
    public Fragment createFragment() {
        return UserCivilityFragment.create(getKey());
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> dest) {
        dest.add(new ReviewItem("Votre sexe", mData.getString(GENDER_DATA_KEY), getKey(), -1));
    }

    @Override
    public boolean isCompleted() {
       // Completion only checks that the key exists, so a stored null or empty value still counts
       // as completed, unlike pages that test for empty text.
       return getData().containsKey(UserCivilityPage.GENDER_DATA_KEY);
    }
}
