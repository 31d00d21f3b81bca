/*
 * Click handler that asks the activity to show a new user profile fragment each time it is
 * pressed.
 */
package com.allebex.lik.ads;

import android.view.View;

import com.allebex.lik.inscription.ProfilUserFragment;

class ProfileOpenListener implements View.OnClickListener {
	final PubActivity activity;
	ProfileOpenListener(PubActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		activity.onSelectFragment(new ProfilUserFragment());
	}
}
