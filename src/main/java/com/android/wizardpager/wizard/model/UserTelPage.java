/*
 * Wizard page holding a phone number and an operator under "tel" and "operateur"; it adds no
 * review items.
 */
package com.android.wizardpager.wizard.model;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.android.wizardpager.wizard.ui.UserTelFragment;

import java.util.ArrayList;

public class UserTelPage extends Page {
    public static final String TEL_DATA_KEY ="tel";
    public static final String OPERATEUR_DATA_KEY ="operateur";
    public UserTelPage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }

    @Override
    public Fragment createFragment() {
        return UserTelFragment.create(getKey());
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> dest) { //On affiche pas dans le résumé
    }

    @Override
    public boolean isCompleted() {
    	// The number's length is logged only when a number is set.
    	if (!TextUtils.isEmpty(mData.getString("tel"))){
    		Log.i("tag", "----isCompleted----"+mData.getString("tel").length());
    	}
    	// Requires "TelValid" to be true, then either a non-empty operator or a number whose
    	// length is not 10; for example, a valid 10-character number with no operator is
    	// incomplete.
    	return (mData.getBoolean("TelValid"))&&((!TextUtils.isEmpty(this.mData.getString("operateur")))||(this.mData.getString("tel").length()!=10));
    }
}
