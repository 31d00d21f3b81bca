/*
 * Lets a tap on the step strip move the pager to that page. The target is clamped to the last
 * exposed page, so pages past the cut-off stay unreachable; for example, with 3 exposed pages a
 * tap on step 5 goes to index 2.
 */
package com.allebex.lik.inscription;

import com.android.wizardpager.wizard.ui.StepPagerStrip.OnPageSelectedListener;

class WizardStripListener
        implements OnPageSelectedListener
{

    WizardStripListener(WizardActivity activity)
    {
        this.activity = activity;
    }

    public void onPageStripSelected(int position)
    {
        position = Math.min(activity.pagerAdapter.getCount() - 1, position);
        if(activity.viewPager.getCurrentItem() != position)
            activity.viewPager.setCurrentItem(position);
    }

    final WizardActivity activity;
}
