/*
 * Wizard page for an optional sponsor stored under the "parrain" key and shown as one review item.
 */
package com.android.wizardpager.wizard.model;

import android.support.v4.app.Fragment;

import com.android.wizardpager.wizard.ui.UserParrainFragment;

import java.util.ArrayList;

public class UserParrainPage extends Page {
    public static final String PARRAIN_DATA_KEY ="parrain";

    public UserParrainPage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }

    @Override
    public Fragment createFragment() {
        return UserParrainFragment.create(getKey());
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> dest) {
        dest.add(new ReviewItem("Votre parrain", mData.getString(PARRAIN_DATA_KEY), getKey(), -1));
    }

    @Override
    public boolean isCompleted() {
       boolean completed = false;
       // With no "ParrainValid" flag stored the page counts as completed, so the field can be
       // skipped; once the flag exists, only true completes it. The sponsor value itself is never
       // checked.
       if (!mData.containsKey("ParrainValid")){
    	   completed=true;
       }else if (mData.getBoolean("ParrainValid")){
    	   completed=true;
       }
       return completed;
    }
}
