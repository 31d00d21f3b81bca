/*
 * Starts IncomingCallService whenever this receiver gets a broadcast; the service's onCreate then
 * registers its phone-state receiver.
 */
package com.allebex.lik.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompletedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i = new Intent(context, IncomingCallService.class);
		context.startService(i);
	}

}
