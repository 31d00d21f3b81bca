/*
 * Click handler that asks the activity to show a new tutorial menu fragment each time it is
 * pressed.
 */
package com.allebex.lik.ads;

import android.view.View;

import com.allebex.lik.help.TutorialMenuFragment;

class TutorialOpenListener implements View.OnClickListener {
	final PubActivity activity;
	TutorialOpenListener(PubActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		activity.onSelectFragment(new TutorialMenuFragment());
	}
}
