/*
 * Shows the contact fragment over the login screen by adding it on top of the activity's root
 * content view, without replacing anything already there.
 */
package com.allebex.lik.inscription;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.allebex.lik.help.ContactFragment;

class OpenContactClickListener implements View.OnClickListener {

    OpenContactClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        FragmentTransaction ft=activity.getSupportFragmentManager().beginTransaction();
        ContactFragment fragment=new ContactFragment();
        Bundle b=new Bundle();
        // The from_login argument is set to true for ContactFragment to read.
        b.putBoolean("from_login", true);
        fragment.setArguments(b);
        // The back-stack entry named "contact" lets the back button remove the fragment and return
        // to the login screen.
        ft.add(android.R.id.content, fragment)
                .addToBackStack("contact");
        ft.commit();
    }

    final LoginActivity activity;

}
