/*
 * Shows a missed-call screen over the lock screen after an unanswered ringing call that carried an
 * ad. It picks the ad the same way as IncomingCallActivity and closes when there is no ad or the
 * ad has expired. onResume fills in the caller. Leaving through cancel, back or reply records the
 * ad statistics and advances the stored ad index before the screen closes.
 */
package com.allebex.lik.call;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.allebex.lik.LIKApplication;
import com.allebex.lik.R;
import com.allebex.lik.newmodel.PubliciteBD;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.DateTimeUtil;
import com.allebex.lik.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MissCallActivity extends Activity {

	private static String tag = "MissCallActivity";
	private static SharedPreferences prefs;
	/**
	 * Public and static, so it points to the view of the most recently created instance.
	 */
	public static TextView textTimer;

	/**
	 * Index 0 is the raw number (null for a hidden caller); index 1 is the name to show.
	 */
	private ArrayList<String> incomingNumber;

	private Button replyButton;

	private int lastPubIndex;

	private PubliciteBD pub;
	private List<PubliciteBD> pubs;

	private TextView numberView, titleView;

	LinearLayout root;

	/**
	 * Counts the ad view and advances the rotation, then closes. pub and pubs come from onCreate.
	 */
	public void cancel(View v) {
		UserInfoDB.addStatistiquesAndIncrementIndexPub(this.getApplicationContext(),
				pub,
				lastPubIndex,
				pubs.size());
		finish();
	}

	@Override
	public void onBackPressed() {
		UserInfoDB.addStatistiquesAndIncrementIndexPub(this.getApplicationContext(),
				pub,
				lastPubIndex,
				pubs.size());
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Utils.setLocale(this);

		setContentView(R.layout.activity_miss);

		Window window = getWindow();

		window.setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		window.setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		root = (LinearLayout) findViewById(R.id.incomming_call_layout);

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

		pubs = new Select().from(PubliciteBD.class).where("pubtype = ?", "default").execute();

		// For example, stored index 2 with 3 ads picks pubs.get(1), while index 4 leaves pub null
		// and the screen closes.
		if (lastPubIndex - 1 < pubs.size()) {
			pub = pubs.get(lastPubIndex - 1);
		}

		if (pub == null) {
			finish();
		} else {

			if (pub.getDatefin() != null
					&& pub.getHeureF2() != null) {

				String date = pub.getDatefin() + " " + pub.getHeureF2();

				Log.e("outdate", date + "  " + DateTimeUtil.getTimeExpiration(date));

				// Zero or less means the ad has ended, and the return skips all view setup.
				if (DateTimeUtil.getTimeExpiration(date) <= 0) {
					Log.e("outdate", "true");
					finish();
					return;
				}

			}

			imageLoader.loadImage(pub.getUrl(), options, new MissCallBackgroundListener(this));

			textTimer = (TextView) findViewById(R.id.textViewTimerMiss);

			Date currDate = new Date();

			// Formats the time as 24-hour hours and minutes, such as 14:05, to show when the call
			// was missed.
			DateFormat formatter = new SimpleDateFormat("HH:mm", Locale.FRENCH);

			String dateString = formatter.format(currDate);

			textTimer.setText(dateString);

			titleView = (TextView) findViewById(R.id.textViewMissCallTitle);

			numberView = (TextView) findViewById(R.id.textViewIncomeNumberMiss);

			replyButton = (Button) findViewById(R.id.bt_reply);

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		Bundle extras = getIntent().getExtras();

		if (extras == null) {
			Log.e(tag, "onResume Extras null");

		} else {
			incomingNumber = extras.getStringArrayList("INCOMING_NUMBER");
			if (incomingNumber != null) {

				numberView.setText(incomingNumber.get(1));

				// These two labels are what getIncomingNumber returns for a null number; such a
				// caller has no number to dial, so the reply button is removed.
				if (incomingNumber.get(1).equals("Unknown")
						|| incomingNumber.get(1).equals("Inconnu"))
					replyButton.setVisibility(View.GONE);

			}

		}

	}

	/**
	 * Counts the ad, then calls index 0, the raw number, with ACTION_CALL, which places the call
	 * directly instead of opening the dialer.
	 */
	public void reply(View v) {

		UserInfoDB.addStatistiquesAndIncrementIndexPub(this.getApplicationContext(),
				pub,
				lastPubIndex,
				pubs.size());

		Intent intent = new Intent(Intent.ACTION_CALL,
				Uri.parse("tel:" + incomingNumber.get(0)));

		startActivity(intent);
		finish();
	}

}
