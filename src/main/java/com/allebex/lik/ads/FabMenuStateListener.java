/*
 * Drives the overlay behind the floating action menu. Opening adds a circle view to the activity's
 * overlay container and fades it in. Closing fades it out. A runnable posted on a Handler shows or
 * hides the container after each fade starts.
 */
package com.allebex.lik.ads;

import android.os.Handler;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;

class FabMenuStateListener implements FloatingActionMenu.MenuStateChangeListener {
	final PubActivity activity;
	FabMenuStateListener(PubActivity activity) { this.activity = activity; }

	@Override
	public void onMenuClosed(FloatingActionMenu menu) {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(activity.circleView, "alpha", 1f, 0f));
		set.setDuration(200);
		set.start();

		// The 200 ms delay equals the fade length, so the container is hidden and the circle
		// removed only once it is transparent.
		new Handler().postDelayed(new MenuCloseRunnable(this), 200);
	}

	@Override
	public void onMenuOpened(FloatingActionMenu menu) {

		// The circle is built once and reused; it can be added again only because the close path
		// removes it from the container.
		if (activity.circleView == null) activity.circleView = new PubActivity.Circle(activity, activity.getApplicationContext());
		activity.overlayContainer.addView(activity.circleView);

		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(activity.circleView, "alpha", 0f, 1f));
		set.setDuration(1000);
		set.start();

		new Handler().postDelayed(new MenuOpenRunnable(this), 300);
	}
}
