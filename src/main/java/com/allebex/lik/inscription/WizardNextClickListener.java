/*
 * Drives the next button by pager position. On the last page it submits the registration when a
 * connection is available, and otherwise shows a network error message. On earlier pages it
 * advances one page, or jumps to the last exposed page while reviewing. A position equal to the
 * page count opens PubActivity.
 */
package com.allebex.lik.inscription;

import android.content.Intent;
import android.view.View;

import com.allebex.lik.R;
import com.allebex.lik.ads.PubActivity;
import com.allebex.lik.util.ConnectionDetector;
import com.allebex.lik.util.Utils;

class WizardNextClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Utils.hideKeyboard(activity.getApplicationContext(), activity.nextButton);
        if(activity.viewPager.getCurrentItem()==activity.pageSequence.size()){
            //launch pubs screen
            Intent i=new Intent(activity,PubActivity.class);
            activity.startActivity(i);
        }else if(activity.viewPager.getCurrentItem()==activity.pageSequence.size()-1){
            //submit user infos
            if(ConnectionDetector.isConnectingToInternet()){
                activity.submitContact();
            }else
            {
                Utils.afficher_message(
                        activity.getString(R.string.erreur),
                        activity.getString(R.string.network_error_text),activity);
            }

        }else {
            if (activity.reviewing) {
                // getCount is limited by the cut-off, so in review mode this jumps no further than
                // the first incomplete required page.
                activity.viewPager.setCurrentItem(activity.pagerAdapter.getCount() - 1);
            } else {
                activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
            }
        }
    }

     WizardNextClickListener(WizardActivity activity)
    {
        this.activity = activity;
    }

     final WizardActivity activity;

}
