package com.allebex.lik.ads;

import android.view.View;

/**
 * Shows the overlay container after the menu-open delay.
 */
class MenuOpenRunnable implements Runnable {
	final FabMenuStateListener menuListener;
	MenuOpenRunnable(FabMenuStateListener menuListener) { this.menuListener = menuListener; }

	@Override
	public void run() {
		menuListener.activity.overlayContainer.setVisibility(View.VISIBLE);
	}
}
