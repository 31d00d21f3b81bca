/*
 * Click handler that opens a fresh LikBox fragment through the activity on every press.
 */
package com.allebex.lik.ads;

import android.view.View;

class LikBoxOpenListener implements View.OnClickListener {
	final PubActivity activity;
	LikBoxOpenListener(PubActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		activity.onSelectFragment(new LikBoxFragment());
	}
}
