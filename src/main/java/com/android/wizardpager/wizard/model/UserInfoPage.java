/*
 * Wizard page collecting the user's last name, first name, email, city and occupation under the
 * keys below. It adds one review item per field in that order, and it is completed only when all
 * five values are non-empty and the stored "emailValid" flag is true.
 */
package com.android.wizardpager.wizard.model;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.android.wizardpager.wizard.ui.UserInfoFragment;

import java.util.ArrayList;

public class UserInfoPage extends Page {
    public static final String NOM_DATA_KEY ="nom";
    public static final String PRENOM_DATA_KEY ="prenom";
    public static final String EMAIL_DATA_KEY ="email";
    public static final String VILLE_DATA_KEY ="ville";
    public static final String OCCUPATION_DATA_KEY ="occupation";

    public UserInfoPage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }

    @Override
    public Fragment createFragment() {
        return UserInfoFragment.create(getKey());
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> dest) {
        // Each item reuses this page's key, so every field links back to the same page; a missing
        // value is passed through as null.
        dest.add(new ReviewItem("Votre nom", mData.getString(UserInfoPage.NOM_DATA_KEY), getKey(), -1));
        dest.add(new ReviewItem("Votre Pr\ufffdnom", mData.getString(UserInfoPage.PRENOM_DATA_KEY), getKey(), -1));
        dest.add(new ReviewItem("Votre E-mail", mData.getString(UserInfoPage.EMAIL_DATA_KEY), getKey(), -1));
        dest.add(new ReviewItem("Votre Ville", mData.getString(UserInfoPage.VILLE_DATA_KEY), getKey(), -1));
        dest.add(new ReviewItem("Votre Occupation", mData.getString(UserInfoPage.OCCUPATION_DATA_KEY), getKey(), -1));
    }

    @Override
    public boolean isCompleted() {
    	// getBoolean returns false when "emailValid" was never stored, so a filled-in but
    	// unvalidated email keeps the page incomplete.
    	return  !TextUtils.isEmpty(mData.getString(NOM_DATA_KEY)) &&
                !TextUtils.isEmpty(mData.getString(PRENOM_DATA_KEY)) &&
                !TextUtils.isEmpty(mData.getString(EMAIL_DATA_KEY))&&mData.getBoolean("emailValid")&&
                !TextUtils.isEmpty(mData.getString(VILLE_DATA_KEY))&&
                !TextUtils.isEmpty(mData.getString(OCCUPATION_DATA_KEY));
       
    }
}
