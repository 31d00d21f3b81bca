/*
 * Hang-up button of IncomingCallActivity. Up to API level 19 it ends the call through the
 * reflective ITelephony path and then closes; above that level it only closes the screen.
 */
package com.allebex.lik.call;

import android.os.Build;
import android.view.View;

class IncomingEndCallClickListener implements View.OnClickListener {
   final IncomingCallActivity activity;

   IncomingEndCallClickListener(IncomingCallActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if(Build.VERSION.SDK_INT > 19) {
         this.activity.finish();
      } else {
         this.activity.disconnectPhoneItelephony(view.getContext());
         this.activity.finish();
      }

   }
}
