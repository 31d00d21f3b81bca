/*
 * Keeps the wizard's surroundings in step with the pager. On each selection it moves the strip
 * marker and swaps the step image according to the position. Then, unless skipPageChange is set,
 * it leaves review mode and refreshes the navigation buttons.
 */
package com.allebex.lik.inscription;

import com.allebex.lik.R;

class WizardPageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {

    @Override
    public void onPageSelected(int position) {
        activity.pagerStrip.setCurrentPage(position);

        // Images are tied to the fixed positions 0 to 5, so reordering pages requires matching
        // cases. Any other position falls back to the gender image.
        switch(position){
            case 0:
                activity.stepImage.setImageResource(R.drawable.gender);
                break;
            case 1:
                activity.stepImage.setImageResource(R.drawable.age);
                break;
            case 2:
                activity.stepImage.setImageResource(R.drawable.contact);
                break;
            case 3:
                activity.stepImage.setImageResource(R.drawable.phone);
                break;
            case 4:
                activity.stepImage.setImageResource(R.drawable.photo);
                break;
            case 5:
                activity.stepImage.setImageResource(R.drawable.challenge);
                break;
            default:
                activity.stepImage.setImageResource(R.drawable.gender);
                break;
        }

        // The strip and image are updated before this check, so a skipped change still shows the
        // right step.
        if (activity.skipPageChange) {
            activity.skipPageChange = false;
            return;
        }

        activity.reviewing = false;
        activity.updateNavigationButtons();
    }

    WizardPageChangeListener(WizardActivity activity)
    {
        this.activity = activity;
    }

    final WizardActivity activity;


}
