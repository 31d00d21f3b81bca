/*
 * Moves the pager one page back. The button is hidden on page 0, and ViewPager clamps an index of
 * -1 to the first page.
 */
package com.allebex.lik.inscription;

import android.view.View;

class WizardBackClickListener implements View.OnClickListener {

    WizardBackClickListener(WizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(activity.viewPager
                .getCurrentItem() - 1);
    }

    final WizardActivity activity;
}
