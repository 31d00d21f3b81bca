/*
 * Receiver that IncomingCallService registers for phone-state changes in onCreate and unregisters
 * in onDestroy; it holds a reference to that service.
 */
package com.allebex.lik.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IncomingServicePhoneStateReceiver extends BroadcastReceiver {
   final IncomingCallService service;

   IncomingServicePhoneStateReceiver(IncomingCallService service) {
      this.service = service;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
   }
}
