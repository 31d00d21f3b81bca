/*
 * Opens the registration wizard from the inscription screen after calling UserInfoDB.truncate. The
 * tel_login extra is copied into the new intent only when the intent that launched the inscription
 * screen carried one, and it is otherwise left out.
 */
package com.allebex.lik.inscription;

import android.content.Intent;
import android.view.View;

import com.allebex.lik.newmodel.UserInfoDB;

class InscrireContinueClickListener implements View.OnClickListener {

    InscrireContinueClickListener(InscrireActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {

        UserInfoDB.truncate();
        Intent intent = new Intent(activity, WizardActivity.class);

        if (activity.getIntent().hasExtra("tel_login"))
            intent.putExtra("tel_login", activity.getIntent().getStringExtra("tel_login"));
        activity.startActivity(intent);
    }

    final InscrireActivity activity;
}
