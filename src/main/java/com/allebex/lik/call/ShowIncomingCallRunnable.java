/*
 * Runs a second after ringing starts and opens IncomingCallActivity. It reads the number from the
 * receiver's extras, builds the caller list, and stores it statically so ShowMissCallRunnable can
 * reuse it. NEW_TASK is needed to start an activity outside an activity, and CLEAR_TASK replaces
 * any earlier screen in that task.
 */
package com.allebex.lik.call;

import android.content.Intent;

class ShowIncomingCallRunnable implements Runnable {
   final PhoneStateChangedReceiver receiver;

   ShowIncomingCallRunnable(PhoneStateChangedReceiver receiver) {
      this.receiver = receiver;
   }

   @Override
   public void run() {
      Intent intent = new Intent(PhoneStateChangedReceiver.appContext, IncomingCallActivity.class);
      PhoneStateChangedReceiver.incomingNumber = this.receiver.extras.getString("incoming_number");
      PhoneStateChangedReceiver.incomingNumberInfo = this.receiver.getIncomingNumber(PhoneStateChangedReceiver.incomingNumber, PhoneStateChangedReceiver.appContext);
      intent.putStringArrayListExtra("INCOMING_NUMBER", PhoneStateChangedReceiver.incomingNumberInfo);

      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      PhoneStateChangedReceiver.appContext.startActivity(intent);
   }
}
