/*
 * Runs as a long-lived service that keeps a phone-state receiver registered for its whole
 * lifetime: onCreate registers it and onDestroy removes it. START_STICKY asks the system to
 * recreate the service after killing it, and the registration comes back with it. The lookup
 * helpers turn an incoming number into a display name.
 */
package com.allebex.lik.call;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class IncomingCallService extends Service {

	private final IBinder binder = new LocalBinder(this);
	private BroadcastReceiver phoneStateReceiver;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	private void registerPhoneStateReceiver() {

		phoneStateReceiver = new IncomingServicePhoneStateReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);

		registerReceiver(phoneStateReceiver, filter);

	}

	/**
	 * Queries the contacts PhoneLookup table for the encoded number and returns the display name
	 * of the first match. It returns null when there is no match or the query gives no cursor, and
	 * it closes the cursor after reading.
	 */
	public String getContactName(Context context, String number) {
		String name = null;
		Cursor cursor = context.getContentResolver()
				.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
						new String[]{"display_name"}, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				name = cursor.getString(cursor.getColumnIndex("display_name"));
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return name;
	}

	/**
	 * Returns the contact name, or the raw number when the number is not in the contacts. When the
	 * number is null, it returns "Unknown" for English locales and "Inconnu" otherwise.
	 */
	public String getIncomingNumber(String number, Context context) {

		String result;
		if (number != null) {
			result = this.getContactName(context, number);
			if (result == null) {
				result = number;
			}
		} else if (Locale.getDefault().getLanguage().equals("en")) {
			result = "Unknown";
		} else {
			result = "Inconnu";
		}

		return result;

	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		registerPhoneStateReceiver();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(phoneStateReceiver);
	}

	public class LocalBinder extends Binder {
		final IncomingCallService service;

		public LocalBinder(IncomingCallService service) {
			this.service = service;
		}
	}

}
