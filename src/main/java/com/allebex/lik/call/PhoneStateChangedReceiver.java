/*
 * Reacts to phone-state broadcasts. For a ringing call it picks an ad and shows it a second later
 * in IncomingCallActivity; if the call then ends unanswered, it opens MissCallActivity. Static
 * fields carry the call's progress between broadcasts: wasRinging, wasOffHook, showPub and
 * pubReady choose the screen, while currentPub, pubIndex and incomingNumberInfo are shared with
 * the delayed runnables. A repeat of the last state is ignored, and every broadcast reschedules
 * the ad download and statistics sync alarms.
 */
package com.allebex.lik.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.allebex.lik.LIKApplication;
import com.allebex.lik.newmodel.PubliciteBD;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.ads.LoadPubs;
import com.allebex.lik.ads.SyncroStatistiquePub;
import com.allebex.lik.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * called when Phone State changes such as when phone rings
 */
public class PhoneStateChangedReceiver extends BroadcastReceiver {

	/**
	 * Set on the first ringing and off-hook states and never cleared in this class. The process
	 * exit after an answered call resets them.
	 */
	private static boolean wasRinging = false;
	private static boolean wasOffHook = false;
	private static boolean pubReady = false;

	/**
	 * Whether this call's turn in the frequency schedule carries an ad.
	 */
	private static boolean showPub = false;

	private static SharedPreferences prefs;

	private static double latitude, longitude;
	private static String lastState;

	// the phone number that calls the user
	static String incomingNumber;

	private String defaultState = "aucun";

	/**
	 * 1-based position in pubs of the chosen ad; 0 means none was chosen.
	 */
	private static int pubIndex;
	private int lastPubIndex;

	static Context appContext;

	private static String tag = "PhoneState";

	// caller info and selected pub, shared with the delayed runnables
	static ArrayList<String> incomingNumberInfo = null;
	static PubliciteBD currentPub = null;

	/**
	 * Extras of the broadcast being handled; ShowIncomingCallRunnable reads the incoming number
	 * from them a second later.
	 */
	Bundle extras;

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
	 * Builds the two-entry list passed to both call screens. Index 0 is the raw number, or null
	 * for a hidden caller. Index 1 is the contact name, else the number, else "Unknown" for
	 * English locales or "Inconnu" otherwise.
	 */
	public ArrayList<String> getIncomingNumber(String number, Context context) {

		ArrayList<String> info = new ArrayList<>();

		if (number != null) {
			info.add(0, number);
			info.add(1, this.getContactName(context, number));
			if (info.get(1) == null) {
				info.set(0, number);
				info.set(1, number);
			}
		} else if (Locale.getDefault().getLanguage().equals("en")) {
			info.add(0, null);
			info.add(1, "Unknown");
		} else {
			info.add(0, null);
			info.add(1, "Inconnu");
		}

		return info;

	}

	@Override
	public void onReceive(Context context, Intent intent) {

		extras = intent.getExtras();

		// Kept statically so the delayed runnables can start activities with it.
		appContext = context;

		String state = extras != null ? extras.getString(TelephonyManager.EXTRA_STATE) : null;

		if (extras != null) {

			latitude = Utils.getUserLatitude(appContext);
			longitude = Utils.getUserLongitude(appContext);

			List<PubliciteBD> pubs = new Select().from(PubliciteBD.class)
					.where("pubtype = ?", "default")
					.execute();

			// With no "default" ads, no call state changes; only the alarms at the end are
			// scheduled.
			if (pubs.size() != 0) {

				String action = intent.getAction();
				if (action.equals(Intent.ACTION_SCREEN_ON)) {
					// do nothing
				}

				PowerManager pm = (PowerManager) appContext.getApplicationContext()
						.getSystemService(Context.POWER_SERVICE);

				@SuppressWarnings("deprecation")
				PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
						PowerManager.ACQUIRE_CAUSES_WAKEUP,
						"TAG");

				// Wakes the screen so the ad, shown a second later, is visible; the lock lapses by
				// itself after ten seconds.
				wl.acquire(10 * 1000L);

				// Phone-state broadcasts can repeat a state, so comparing with lastState makes
				// each transition run once.
				if (!state.equals(lastState)) {

					lastState = state;

					if (lastState.equals(TelephonyManager.EXTRA_STATE_RINGING)) {

						wasRinging = true;
						// A new call starts with no ad chosen.
						pubReady = false;
						currentPub = null;
						pubIndex = 0;

						prefs = Utils.getSharedPrefs(appContext);

						UserInfoDB userInfo = UserInfoDB.getInstance();

						// Keeps 3 when the frequency setting does not parse, and reports the
						// failure through LIKApplication.track.
						int frequence = 3;
						try {
							frequence = Integer.parseInt(userInfo.getFrequence());
						} catch (Exception e) {
							LIKApplication.track("frequency_error",
									"user id : " + userInfo.getIdUser() + " value is " + userInfo.getFrequence());
						}

						// The "indexAfficherVide" counter gives an ad to one call in every
						// frequence + 1. With frequence 3 it runs: 0 shows and sets 1, 1 and 2
						// hide and add one, 3 hides and resets to 0. A frequency of "0" shows an
						// ad on every call.
						if (userInfo.getFrequence().equals("0")) {
							showPub = true;
						} else {
							int indexAfficherVide = prefs.getInt("indexAfficherVide", 0);

							if (indexAfficherVide == 0) {
								showPub = true;
								prefs.edit().putInt("indexAfficherVide", 1).commit();
							} else if (indexAfficherVide < frequence) {
								showPub = false;
								prefs.edit().putInt("indexAfficherVide", indexAfficherVide + 1).commit();
							} else {
								showPub = false;
								prefs.edit().putInt("indexAfficherVide", 0).commit();
							}

						}

						if (showPub) {

							lastPubIndex = prefs.getInt("indexLastPub", 1);

							// A stored position past the end of the list restarts the rotation at
							// the first ad.
							if (lastPubIndex > pubs.size()) {
								lastPubIndex = 1;
								prefs.edit().putInt("indexLastPub", 1).commit();
							}

							// Visits each ad once, starting at the last chosen one and wrapping:
							// with 4 ads and indexLastPub 3, i runs 2 to 5 and j takes 2, 3, 0, 1.
							// The first ad that passes the day, condition and location checks is
							// chosen, and its 1-based position is saved.
							for (int i = lastPubIndex - 1; i < pubs.size() + (lastPubIndex - 1); i++) {

								int j;

								if (i < pubs.size()) {
									j = i;
								} else {
									j = i - pubs.size();
								}

								Calendar cal = Calendar.getInstance();
								int day = cal.get(Calendar.DAY_OF_WEEK);

								// DAY_OF_WEEK runs from 1 (Sunday) to 7; the ad's day string must
								// contain that digit or equal "8".
								if (pubs.get(j).getJours().contains(String.valueOf(day))
										|| pubs.get(j).getJours().equals("8")) {

									if (pubs.get(j).checkIfPubHasConditions()) {

										// Ads with geo "0" need no location. Others need a
										// non-zero latitude and longitude and must then pass
										// checkIfGeoIsOk. Without a location, a toast asks the
										// user to turn it on and the loop moves to the next ad.
										if (pubs.get(j).getGeo().equals("0") || (latitude != 0 && longitude != 0)) {

											if (pubs.get(j).getGeo().equals("0")) {
												pubIndex = j + 1;
												prefs.edit().putInt("indexLastPub", pubIndex).commit();
												pubReady = true;
												break;
											}

											if (pubs.get(j).checkIfGeoIsOk(latitude, longitude)) {
												pubIndex = j + 1;
												prefs.edit().putInt("indexLastPub", pubIndex).commit();
												pubReady = true;
												break;
											}

										} else {
											Toast.makeText(appContext,
													"Veuillez s'il vous plait activer le service de localisation",
													Toast.LENGTH_LONG).show();
										}

									} else {
										pubReady = false;
									}

								}

							}

							if (pubReady && userInfo != null && pubIndex != 0) {

								if (pubIndex - 1 < pubs.size()) {
									currentPub = pubs.get(pubIndex - 1);
								}

								if (currentPub != null) {
									final Handler mHandler = new Handler();
									mHandler.postDelayed(new ShowIncomingCallRunnable(this), 1000);
								}
							}

						}

					}

					if (lastState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {

						wasOffHook = true;

						// Above API level 19 the answer button only closes the screen, so this is
						// where the answered call's statistics and rotation step are recorded.
						if (Build.VERSION.SDK_INT > 19) {
							// add statistique
							if (currentPub != null) {

								UserInfoDB.addStatistiquesAndIncrementIndexPub(appContext,
										currentPub,
										pubIndex,
										pubs.size());

							}
						}

					}

					if (lastState.equals(TelephonyManager.EXTRA_STATE_IDLE)) {

						// The call rang, was never answered, and had an ad chosen: it counts as
						// missed, and the missed-call screen opens a second later.
						if (wasRinging
								&& !wasOffHook
								&& showPub
								&& pubReady) {

							final Handler mHandler = new Handler();
							mHandler.postDelayed(new ShowMissCallRunnable(this), 1000);

						}

						// After a call that rang and was answered, the whole process is
						// terminated, which also clears all the static state above.
						if (wasRinging && wasOffHook) {

							System.exit(0);

						}

					}

				}

			}

		}

		// Runs for every broadcast, including those without extras or ads.
		LoadPubs.ScheduleAlarm(appContext);
		SyncroStatistiquePub.ScheduleAlarm(appContext);

	}

}
