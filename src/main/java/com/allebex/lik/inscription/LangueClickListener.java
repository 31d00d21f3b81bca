/*
 * A click listener bound to one language code when it is built; each click passes that code to
 * LangueActivity.chooseLanguage.
 */
package com.allebex.lik.inscription;

import android.view.View;

/**
 * Picks the language its button stands for.
 */
class LangueClickListener implements View.OnClickListener {

    LangueClickListener(LangueActivity activity, String lang) {
        this.activity = activity;
        this.lang = lang;
    }

    public void onClick(View v) {
        activity.chooseLanguage(lang);
    }

    final LangueActivity activity;
    final String lang;
}
