/*
 * Wizard page holding a single civility value under the "civilité" key; it shows that value as one
 * review item and counts as completed once it is a non-empty string.
 */
package com.android.wizardpager.wizard.model;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.android.wizardpager.wizard.ui.CustomerInfoFragment;

import java.util.ArrayList;

public class CiviliteInfoPage extends Page {
    public static final String GENDRE_DATA_KEY ="civilité";

    public CiviliteInfoPage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }

    @Override
    public Fragment createFragment() {
        return CustomerInfoFragment.create(getKey());
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> dest) {
        dest.add(new ReviewItem("Votre Civilité", mData.getString(GENDRE_DATA_KEY), getKey(), -1));
    }

    @Override
    public boolean isCompleted() {
       // TextUtils.isEmpty treats a missing key, read back as null, the same as an empty string.
       return !TextUtils.isEmpty(mData.getString(GENDRE_DATA_KEY));
    }
}
