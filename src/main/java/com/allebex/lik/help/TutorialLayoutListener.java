/*
 * Runs tutorial setup once, after a layout pass, when view sizes are known. It measures, builds
 * the pages and selects the first page, then unregisters itself so later layouts do not rebuild
 * them. The older remove method is used below Jelly Bean, where the newer one does not exist.
 */
package com.allebex.lik.help;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

class TutorialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TutorialActivity activity;
    final View view;

    TutorialLayoutListener(TutorialActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        activity.initDimensions();
        activity.initPages();
        activity.selectPage(activity.pagesContainer.getChildAt(0));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
