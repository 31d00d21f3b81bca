/*
 * Runs after the menu's close fade and hides the overlay container, then detaches the circle so
 * the next opening can add it again.
 */
package com.allebex.lik.ads;

import android.view.View;

class MenuCloseRunnable implements Runnable {
	final FabMenuStateListener menuListener;
	MenuCloseRunnable(FabMenuStateListener menuListener) { this.menuListener = menuListener; }

	@Override
	public void run() {
		menuListener.activity.overlayContainer.setVisibility(View.INVISIBLE);
		menuListener.activity.overlayContainer.removeView(menuListener.activity.circleView);
	}
}
