/*
 * Click handler that asks the activity to show a new help fragment each time it is pressed.
 */
package com.allebex.lik.ads;

import android.view.View;

import com.allebex.lik.help.HelpFragment;

class HelpOpenListener implements View.OnClickListener {
	final PubActivity activity;
	HelpOpenListener(PubActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		activity.onSelectFragment(new HelpFragment());
	}
}
