/*
 * Opens MissCallActivity with the caller list that ShowIncomingCallRunnable saved for the same
 * call. Clearing currentPub afterwards stops a later off-hook state from recording statistics for
 * this ad.
 */
package com.allebex.lik.call;

import android.content.Intent;

class ShowMissCallRunnable implements Runnable {
   final PhoneStateChangedReceiver receiver;

   ShowMissCallRunnable(PhoneStateChangedReceiver receiver) {
      this.receiver = receiver;
   }

   @Override
   public void run() {
      Intent intent = new Intent(PhoneStateChangedReceiver.appContext, MissCallActivity.class);
      intent.putStringArrayListExtra("INCOMING_NUMBER", PhoneStateChangedReceiver.incomingNumberInfo);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      PhoneStateChangedReceiver.appContext.startActivity(intent);
      PhoneStateChangedReceiver.currentPub = null;
   }
}
