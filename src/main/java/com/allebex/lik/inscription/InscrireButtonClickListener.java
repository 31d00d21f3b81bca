/*
 * Forwards each click on the view it is attached to into a programmatic click on
 * InscrireActivity's loginButton, so both trigger the same action.
 */
package com.allebex.lik.inscription;

import android.view.View;

class InscrireButtonClickListener implements View.OnClickListener {

    InscrireButtonClickListener(InscrireActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.loginButton.performClick();
    }

  final InscrireActivity activity;

}
