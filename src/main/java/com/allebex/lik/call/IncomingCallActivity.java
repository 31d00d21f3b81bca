/*
 * Shows a full-screen incoming-call screen with an ad image over the lock screen while the phone
 * rings. onCreate takes the ad at the stored 1-based "indexLastPub" position among ads of type
 * "default". It closes at once when there is no such ad or the ad has expired; otherwise it loads
 * the ad image as the background through IncomingCallBackgroundListener. The answer, hang-up and
 * close buttons go to listeners in this package that read the package-private fields, and onResume
 * fills in the caller from the INCOMING_NUMBER extra.
 */
package com.allebex.lik.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.android.internal.telephony.ITelephony;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.allebex.lik.LIKApplication;
import com.allebex.lik.R;
import com.allebex.lik.newmodel.PubliciteBD;
import com.allebex.lik.util.DateTimeUtil;
import com.allebex.lik.util.Utils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class IncomingCallActivity extends Activity {

	/**
	 * Package-private so IncomingAnswerClickListener can show and start it; that listener also
	 * reads pub, pubs and lastPubIndex to record statistics.
	 */
	Chronometer timer;
	Button answerButton, hangupButton;
	private SharedPreferences prefs;
	/**
	 * 1-based position of the shown ad in pubs. The default of 1 selects the first ad.
	 */
	int lastPubIndex;

	private String tag = "IncomingCallActivity";

	PubliciteBD pub;
	List<PubliciteBD> pubs;

	LinearLayout root;

	/**
	 * Answers the ringing call in two steps. First it sends an ordered headset-hook key release,
	 * delivered only to receivers that hold CALL_PRIVILEGED. Then it sends a headset-unplugged
	 * broadcast (state 0) to runtime-registered receivers only. An exception from the second send
	 * is printed and ignored.
	 */
	@SuppressWarnings("ResourceType")
	final void sendAnswerBroadcasts() {
		Intent mediaButtonIntent = new Intent("android.intent.action.MEDIA_BUTTON");
		KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
		mediaButtonIntent.putExtra("android.intent.extra.KEY_EVENT", keyEvent);
		sendOrderedBroadcast(mediaButtonIntent, "android.permission.CALL_PRIVILEGED");
		Intent headsetPlugIntent = new Intent("android.intent.action.HEADSET_PLUG");
		headsetPlugIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
		headsetPlugIntent.putExtra("state", 0);
		headsetPlugIntent.putExtra("name", "Headset");
		try {
			sendOrderedBroadcast(headsetPlugIntent, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the current call by reaching TelephonyManager's non-public getITelephony through
	 * reflection and invoking endCall on the interface it returns. Any exception, such as a
	 * missing method, is printed and swallowed.
	 */
	public void disconnectPhoneItelephony(Context context) {
		TelephonyManager tm = (TelephonyManager) context.
				getSystemService(Context.TELEPHONY_SERVICE);
		Class c;
		try {
			c = Class.forName(tm.getClass().getName());
			Method m = c.getDeclaredMethod("getITelephony");
			m.setAccessible(true);
			ITelephony telephonyService = (ITelephony) m.invoke(tm);
			ITelephony.class.getMethod("endCall").invoke(telephonyService);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Utils.setLocale(this);
		setContentView(R.layout.activity_incoming);

		root = (LinearLayout) findViewById(R.id.incomming_call_layout);

		// Together, these two flags let the screen appear over the lock screen while the phone
		// rings.
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		window.setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		prefs = Utils.getSharedPrefs(this.getApplicationContext());
		lastPubIndex = prefs.getInt("indexLastPub", 1);

		ImageLoader imageLoader = ImageLoader.getInstance();
		if (imageLoader == null)
			imageLoader = LIKApplication.initImageLoader(getApplicationContext());

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.resetViewBeforeLoading(true)
				.build();

		// Uses the same query and position rule as PhoneStateChangedReceiver, so this screen shows
		// the ad that the receiver just stored: with 3 ads and indexLastPub 2, it shows
		// pubs.get(1).
		pubs = new Select().from(PubliciteBD.class)
				.where("pubtype = ?", "default")
				.execute();

		if (lastPubIndex - 1 < pubs.size()) {
			pub = pubs.get(lastPubIndex - 1);
		}

		// pub stays null when the stored position is past the end of the list, for example index 4
		// with 3 ads; the activity then closes without building the screen.
		if (pub == null) {
			finish();
		} else {

			if (pub.getDatefin() != null
					&& pub.getHeureF2() != null) {

				// Joins the end date and end time with a space. A getTimeExpiration result of zero
				// or less means the ad has ended, and the return skips all view setup.
				String date = pub.getDatefin() + " " + pub.getHeureF2();

				Log.e("outdate", date + "  " + DateTimeUtil.getTimeExpiration(date));

				if (DateTimeUtil.getTimeExpiration(date) <= 0) {
					Log.e("outdate", "true");
					finish();
					return;
				}

			}

			// The image loads asynchronously, and the listener applies it to root when loading
			// finishes.
			imageLoader.loadImage(pub.getUrl(), options, new IncomingCallBackgroundListener(this));

			timer = (Chronometer) findViewById(R.id.chronometerCall);
			// Shows the elapsed time wrapped in parentheses.
			timer.setFormat("(%s)");

			answerButton = (Button) findViewById(R.id.ButtonAnswerCall);
			answerButton.setOnClickListener(new IncomingAnswerClickListener(this));

			hangupButton = (Button) findViewById(R.id.ButtonHangupCall);
			hangupButton.setOnClickListener(new IncomingEndCallClickListener(this));

			ImageButton close = (ImageButton) findViewById(R.id.close_incoming_call);
			close.setOnClickListener(new IncomingCloseClickListener(this));

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.incoming_call, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		Bundle extras = getIntent().getExtras();

		if (extras != null) {

			// Index 1 holds the contact name, the number, or a localized unknown label, as built
			// by PhoneStateChangedReceiver.getIncomingNumber.
			ArrayList<String> incomingNumber = extras.getStringArrayList("INCOMING_NUMBER");

			TextView tv_caller_name = (TextView) findViewById(R.id.tv_caller_name);

			if (incomingNumber != null)
				tv_caller_name.setText(incomingNumber.get(1));

		}

	}

}
