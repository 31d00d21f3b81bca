/*
 * Wizard page holding a birth year under "annee" and showing it as one review item; completion
 * requires a digits-only year no later than the current year minus Constante.MIN_AGE.
 */
package com.android.wizardpager.wizard.model;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.android.wizardpager.wizard.ui.UserYearFragment;
import com.allebex.lik.util.Constante;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class UserYearPage extends Page {
    public static final String ANNEE_DATA_KEY ="annee";

    public UserYearPage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }

    @Override
    public Fragment createFragment() {
        return UserYearFragment.create(getKey());
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> dest) {
        dest.add(new ReviewItem("Votre Ann\ufffde de naissance", mData.getString(ANNEE_DATA_KEY), getKey(), -1));
    }

    @Override
    public boolean isCompleted() {
    	 Calendar calendar = Calendar.getInstance(Locale.FRENCH);
         // The current year is read from a French-locale calendar on each call, so the limit moves
         // forward as time passes.
         int year = calendar.get(Calendar.YEAR);
         // An empty or non-numeric year is not complete
         String annee = this.mData.getString("annee");
         if (TextUtils.isEmpty(annee) || !TextUtils.isDigitsOnly(annee)) return false;
         // The user must be at least 12 years old
         boolean oldEnough = (Integer.parseInt(getData().getString("annee", ""+year))<=year-Constante.MIN_AGE);
       // The emptiness test repeats the earlier check, so the result is decided by oldEnough
       // alone.
       return (!TextUtils.isEmpty(this.mData.getString("annee")))&&(oldEnough);
    }
}
