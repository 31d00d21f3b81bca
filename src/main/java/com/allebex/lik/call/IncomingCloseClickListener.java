/*
 * Close button of IncomingCallActivity: dismisses the ad screen without touching the call or
 * recording statistics.
 */
package com.allebex.lik.call;

import android.view.View;

class IncomingCloseClickListener implements View.OnClickListener {
   final IncomingCallActivity activity;

   IncomingCloseClickListener(IncomingCallActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
