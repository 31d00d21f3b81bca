/*
 * Static helpers used across the app: dialogs, status-bar notifications, locale switching, point
 * accounting for the current user, preference storage, asset reading, bitmap filters and mappings
 * between city names, city codes and occupation labels. Point handling always starts from
 * getMaxPoints. calculatePointAndUpdateBar and updateUserInstance compare the user's total with
 * that limit and then publish the user through UserInfoDB.setInstance. Most preference reads and
 * writes go through getSharedPrefs, which wraps the "lik" file in ObscuredSharedPreferences;
 * getOlSharedPrefs opens the same file without the wrapper. The only mutable static state is a
 * cached NotificationManager.
 */
package com.allebex.lik.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.allebex.lik.R;
import com.allebex.lik.model.UserInfo;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.Push;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.ads.PubActivity;
import com.allebex.lik.ads.SyncroStatistiquePub;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class Utils {
	/**
	 * Filled by getNotificationManager on first use and reused by every later call, whatever
	 * Context is passed then.
	 */
	private static NotificationManager notificationManager;
	/**
	 * One fixed id for all push notifications, so a new push notification replaces the one still
	 * showing instead of stacking.
	 */
	public static final int MY_NOTIFICATION_ID = 1234;
	/**
	 * Parses the maxPoint string resource on every call; a non-numeric resource value throws
	 * NumberFormatException.
	 */
	public static int getMaxPoints(Context context) {
		return Integer.parseInt(context.getResources().getString(R.string.maxPoint));
	}
	/**
	 * Shows a dialog with one OK button whose click goes to the caller's listener; with a null
	 * listener the button just closes the dialog.
	 */
	public static void afficher_message(String titre, String message,
			Context context, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(titre);
		dialogBuilder.setMessage(message);
		dialogBuilder.setPositiveButton(context.getString(R.string.ok_item),
				listener);
		dialogBuilder.create().show();
	}

	/**
	 * Same dialog as afficher_message, but OK is handled by a BlockingMessageListener built from
	 * the activity, so the effect of OK is decided there.
	 */
	public static void afficher_message_bloque(String titre, String message, Activity activity) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setTitle(titre);
		dialogBuilder.setMessage(message);
		dialogBuilder.setPositiveButton(activity.getString(R.string.ok_item), new BlockingMessageListener(activity));
		dialogBuilder.create().show();
	}

	/**
	 * Posts a notification whose tap opens PubActivity, with the whole Push serialized by the
	 * shared Gson under the "push" extra so the activity can rebuild it from that JSON.
	 */
	public static void generatePushNotification(Context context, Push push) {

		long when = System.currentTimeMillis();

		String info = push.getmessage();
		CharSequence appName = context.getString(R.string.app_name);


		Intent notificationIntent = new Intent(context, PubActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("push", ApiCalls.getGson().toJson(push));
		notificationIntent.putExtras(bundle);
		// SINGLE_TOP with CLEAR_TOP reuses a PubActivity already in the task and hands it the new
		// intent rather than stacking another copy.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 and the fixed target mean every push shares one PendingIntent slot;
		// FLAG_CANCEL_CURRENT drops the old one so the tap delivers the newest push's extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent,
				PendingIntent.FLAG_CANCEL_CURRENT
				| PendingIntent.FLAG_UPDATE_CURRENT);

		Notification.Builder builder = new Notification.Builder(context);

		builder.setContentTitle(appName);
		builder.setContentText(info);
		builder.setSmallIcon(R.drawable.ic_stat_likbig);
		builder.setContentIntent(contentIntent);
		// The badge number is always the fixed value 100, not a count of pushes.
		builder.setNumber(100);
		builder.build();

		// The flag and default changes below are made on the object returned here, which is the
		// one that gets posted.
		Notification notification = builder.getNotification();

		// Auto-cancel removes the notification once tapped; sound and vibration come from the
		// system defaults.
		notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		Utils.getNotificationManager(context).notify(MY_NOTIFICATION_ID, notification);

	}
	/**
	 * True once the total has reached or passed the limit; with maxPoint 1000, 1000 points gives
	 * true and 999 gives false.
	 */
	public static boolean UserReachedMaxPoints(UserInfoDB user, Context ct) {
		int maxPoints = getMaxPoints(ct);
		int nbUserPoints = user.getNbPoints();
		return (nbUserPoints >= maxPoints);
	}

	/**
	 * Posts a reminder that opens the system Wi-Fi settings when tapped; callers use it when the
	 * point limit is reached without a connection.
	 */
	public static void generateNotificationThatOpenWifi(Context context, String title, String info) {


		Intent notificationIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 and flags 0 mean an existing matching PendingIntent is reused unchanged.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);

		Notification noti = new Notification.Builder(context)
		.setContentTitle(title).setContentText(info)
		.setSmallIcon(R.drawable.ic_stat_likbig)
		.setContentIntent(contentIntent).build();
		NotificationManager notificationManager = 
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		noti.flags |= Notification.FLAG_AUTO_CANCEL;
		noti.defaults |= Notification.DEFAULT_SOUND;
		noti.defaults |= Notification.DEFAULT_VIBRATE;
		// Id 0 differs from MY_NOTIFICATION_ID, so this reminder can show beside a push
		// notification, while a second reminder replaces the first.
		notificationManager.notify(0, noti);
	}

	/**
	 * Keeps the service from the first Context it sees; contexts passed on later calls are not
	 * used.
	 */
	public static NotificationManager getNotificationManager(Context context){
		if(notificationManager==null){
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return notificationManager;
	}
	/**
	 * Applies the stored user language: "ar" selects Arabic with country MA, any other non-null
	 * value selects French/FR, and a missing instance or language leaves the locale untouched.
	 */
	public static void setLocale(Context context) {
		UserInfoDB instance = UserInfoDB.getInstance();
		if (instance != null && instance.getLangue() != null) {
		if (instance.getLangue().equals("ar")) {
			Utils.setLang(context, "ar", "MA");
		} else
			Utils.setLang(context, "fr", "FR");
	}
		
	}
	/**
	 * At the limit, a connected device starts a statistics sync through SyncroStatistiquePub,
	 * while an offline one keeps the limit and gets a Wi-Fi reminder. In both cases, and below the
	 * limit, the user then becomes the shared instance.
	 */
	public static void updateUserInstance(UserInfoDB user, Context ct) {
		if (UserReachedMaxPoints(user, ct)) {
			if (ConnectionDetector.isConnectingToInternet()) {
				SyncroStatistiquePub.syncro(ct, true);
			} else {
				// Clamps the total to exactly the limit, e.g. 1030 with a limit of 1000 becomes
				// 1000.
				user.setNbPoints(getMaxPoints(ct));
				generateNotificationThatOpenWifi(ct, ct.getString(R.string.app_name), ct.getString(R.string.openwifi));
			}
		}
		UserInfoDB.setInstance(user);
	}
	/**
	 * Compares now with optional bounds, where a null bound is open and two null bounds always
	 * give true. Both bounds are exclusive, so a now equal to minTime or maxTime gives false.
	 */
	public static boolean isNowBetweenDateTime(final Date minTime, final Date maxTime) {
		if(minTime==null&&maxTime==null){
			return true;
		}
		Date date = new Date();



		if (minTime != null && maxTime == null) {
			// Minimum only time check.
			return date.after(minTime);
		} else if (minTime == null) {
			// Maximum only time check.
			return date.before(maxTime);
		} else if (date.after(minTime) && date.before(maxTime)) {
			// Range check which includes the Min and Max times.
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Overload whose OK button uses MessageDismissListener, for dialogs that need no callback.
	 */
	public static void afficher_message(String titre, String message,
			Context context) {

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(titre);
		dialogBuilder.setMessage(message);
		dialogBuilder.setPositiveButton(context.getString(R.string.ok_item),
				new MessageDismissListener());
		dialogBuilder.create().show();
	}
	/**
	 * The context-first argument order selects this overload. The button text is R.string.ok_push,
	 * OK goes to MessageOkListener and cancelling goes to MessageCancelListener, so both ways out
	 * of the dialog are handled.
	 */
	public static void afficher_message(Context context, String titre,
			String message) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(titre);
		dialogBuilder.setMessage(message);
		dialogBuilder.setPositiveButton(context.getString(R.string.ok_push),
				new MessageOkListener(context));
		dialogBuilder.setOnCancelListener(new MessageCancelListener(context));
		dialogBuilder.create().show();

	}
	/**
	 * Sets the JVM default locale and updates the application resources' configuration, so later
	 * string and resource lookups use the chosen language.
	 */
	public static void setLang(Context context, String language, String country) {
		Locale local = new Locale(language, country);
		Locale.setDefault(local);
		Configuration config = new Configuration();
		config.locale = local;

		context.getApplicationContext()
		.getResources()
		.updateConfiguration(
				config,
				context.getApplicationContext().getResources()
				.getDisplayMetrics());

	}
	public static void setUserPosition(double lat, double lng,Context ctx){
		SharedPreferences sharedPrefs = getSharedPrefs(ctx);
		// With no save time stored, the default is the current time, so a 0,0 position is never
		// written until a real position has been saved once.
		long lastpostime = sharedPrefs.getLong("lastpostime", Calendar.getInstance(Locale.FRENCH).getTimeInMillis());
		// A 0,0 position only replaces the stored one once the last save is older than 30 minutes
		// (Constante.INTERVAL_INVALIDATE_LOC); a real position is always saved at once.
		if(lat==0&&lng==0){
			if(lastpostime<Calendar.getInstance(Locale.FRENCH).getTimeInMillis()-Constante.INTERVAL_INVALIDATE_LOC){
				// Doubles are kept as their raw long bits because SharedPreferences has no double
				// type; getUserLatitude and getUserLongitude decode them with longBitsToDouble.
				sharedPrefs.edit()
				.putLong("lat",Double.doubleToLongBits(0))
				.putLong("lng", Double.doubleToLongBits(0))
				.putLong("lastpostime",Calendar.getInstance(Locale.FRENCH).getTimeInMillis())
				.commit();
			}
		}else
		sharedPrefs.edit().putLong("lat",Double.doubleToLongBits(lat)).putLong("lng", Double.doubleToLongBits(lng)).putLong("lastpostime",Calendar.getInstance(Locale.FRENCH).getTimeInMillis()).commit();
	}
	/**
	 * With nothing saved, the default 0 decodes to 0.0.
	 */
	public static double getUserLatitude(Context ctx){
		SharedPreferences sharedPrefs = getSharedPrefs(ctx);
		return Double.longBitsToDouble(sharedPrefs.getLong("lat", 0));
	}
	public static double getUserLongitude(Context ctx){
		SharedPreferences sharedPrefs = getSharedPrefs(ctx);
		return Double.longBitsToDouble(sharedPrefs.getLong("lng", 0));
	}
	/**
	 * Joins the two values as "lat,lng" in Double's default text form, e.g. "0.0,0.0" before any
	 * position is saved.
	 */
	public static String getUserPosition(Context ctx){

		return getUserLatitude(ctx)+","+getUserLongitude(ctx);
	}
	/**
	 * Only a NameNotFoundException from the package lookup is taken to mean the package is absent.
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		boolean isInstalled;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			isInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			isInstalled = false;
		}

		return isInstalled;
	}
	/**
	 * Builds a Date for today at the given HH:MM:SS, and null or empty input returns null. The
	 * pattern accepts hours up to 29, and a lenient GregorianCalendar rolls an hour like 25 into
	 * the next day.
	 */
	public static Date dateFromHourMinSec(String time){
		Date date = null;
		if(!TextUtils.isEmpty(time)){
			// e.g. "9:05:00" has no leading zero and throws IllegalArgumentException.
			if(!time.matches("^[0-2][0-9]:[0-5][0-9]:[0-5][0-9]$")){
				throw new IllegalArgumentException(time+" is not a valid time, expecting HH:MM:SS format");
			}
			String[] split = time.split(":");

			Calendar cc = new GregorianCalendar();
			cc.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split[0]));
			cc.set(Calendar.MINUTE, Integer.parseInt(split[1]));
			cc.set(Calendar.SECOND, Integer.parseInt(split[2]));
			cc.set(Calendar.MILLISECOND, 0);
			date = cc.getTime();
		}
		return date;
	}
	
	/**
	 * Empty values count as midnight, and the result is true when either bound is exactly
	 * 00:00:00. For example, ("08:00:00", "") gives true and ("08:00:00", "18:00:00") gives false.
	 */
	public static boolean isNoTime(String startTime,String endTime){
		if(TextUtils.isEmpty(startTime)){
			startTime="00:00:00";
		}
		if(TextUtils.isEmpty(endTime)){
			endTime="00:00:00";
		}
		return startTime.equals("00:00:00")||endTime.equals("00:00:00");
	}
	/**
	 * Opens the store page for pkName in the Play Store app when it is among the handlers of the
	 * market: URI, and otherwise sends the https page to whatever handles it.
	 */
	public static void reditectToPlayStore(Context ctx, String pkName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+pkName));
		// Lists every activity able to handle the market: URI; an empty list leads straight to the
		// https fallback.
		List<ResolveInfo> otherApps = ctx.getPackageManager().queryIntentActivities(intent, 0);
		boolean hasPlayStore = false;
		for (ResolveInfo otherApp: otherApps) {
			// look for Google Play application
			if (otherApp.activityInfo.applicationInfo.packageName
					.equals("com.android.vending")) {

				ActivityInfo otherAppActivity = otherApp.activityInfo;
				ComponentName componentName = new ComponentName(
						otherAppActivity.applicationInfo.packageName,
						otherAppActivity.name
						);
				// make sure it does NOT open in the stack of your activity
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				// this make sure only the Google Play app is allowed to
				// intercept the intent
				intent.setComponent(componentName);
				ctx.startActivity(intent);
				hasPlayStore = true;
				// Stops at the first Play Store handler so the intent is started only once.
				break;
			}
		}
		// if GooglePlay is not installed , start a browser
		if (!hasPlayStore) {
			ctx.startActivity(
					new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id="+pkName))
					);
		}
	}

	/**
	 * Copies the bundled cgu.pdf asset into the app's private files directory, replacing any
	 * earlier copy, then asks a PDF viewer to open it through FileProvider.
	 */
	public static void copyReadAssets(Context context)
	{
		AssetManager assetManager = context.getAssets();

		InputStream in = null;
		OutputStream out = null;
		File outFile =new File( context.getFilesDir(), "cgu.pdf");
		try
		{
			in = assetManager.open("cgu.pdf");
			out = context.openFileOutput(outFile.getName(),
					Context.MODE_PRIVATE);

			// copyFile does not close the streams, so they are closed here; a failure in this
			// block shows an error message.
			copyFile(in, out);
			in.close();
			out.flush();    
			out.close();


			Intent intent = new Intent(Intent.ACTION_VIEW); 
			// The authority is the package name plus ".files". If getUriForFile throws, or no app
			// can view a PDF, the catch below shows the error toast.
			intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".files", outFile), "application/pdf");
			// The read grant lets the viewer open this content URI with no storage permission of
			// its own.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.startActivity(intent);

		}


		catch(Exception e)
		{
			// Only the input stream is closed here before the toast reports the failure.
			try { if (in != null) in.close(); } catch (IOException ignored) { }
			Toast.makeText(context, R.string.alert_error_message, Toast.LENGTH_LONG).show();
		}       
	}
	
	/**
	 * Copies in 1 KB chunks until read returns -1. An IOException is printed and stops the loop
	 * without being rethrown, and neither stream is closed.
	 */
	public static void copyFile(InputStream in, OutputStream out) 
	{
		byte[] buffer = new byte[1024];
		int read;
		try
		{
			while((read = in.read(buffer)) != -1){
				out.write(buffer, 0, read);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Sizes a single read by available(), decodes the bytes as UTF-8, and returns null when
	 * opening or reading throws.
	 */
	public static String loadJSONFromAsset(String fileName, Context ict) {
		String json = null;
		try {

			InputStream is = ict.getAssets().open(fileName);

			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, "UTF-8");


		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;

	}
	/**
	 * Rejoins the asset's lines with "\n", so line terminators are normalized and the final one is
	 * dropped. An empty asset gives null from the first readLine, and a failure leaves "" or the
	 * text read so far.
	 */
	public static String readAsset(Context context, String fileName) {
		BufferedReader reader = null;
		InputStream is = null;
		String content = "";
		try {
			is = context.getAssets().open(fileName);
			reader = new BufferedReader(new InputStreamReader(is));
			content = reader.readLine();
			String line;
			while ((line = reader.readLine()) != null) {
				content = content + "\n" + line;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return content;
	}
	/**
	 * Like loadJSONFromAsset but for any stream. The buffer is sized by available(), the platform
	 * charset is used if UTF-8 is refused, and an IOException returns null. The stream is left
	 * open for the caller.
	 */
	public static String streamToString(InputStream is) {
		String result;
		try {
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			try {
				result = new String(buffer, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				result = new String(buffer);
			}
		} catch (IOException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	/**
	 * Saves the push as JSON under "PUSH", replacing any earlier one; getSharedPreferencesPush
	 * reads it back and removePushFromPrefs clears it.
	 */
	public static void updateSharedPreferencesPush(Context ct,Push push) {

		SharedPreferences prefs = getSharedPrefs(ct);
		Editor edit = prefs.edit();
		edit.putString("PUSH",ApiCalls.getGson().toJson(push) );
		edit.commit();
	}

	/**
	 * Builds a new wrapper on each call, over the "lik" file opened with MODE_MULTI_PROCESS so
	 * changes from other processes are reloaded.
	 */
	public static SharedPreferences getSharedPrefs(Context ct) {
		return new ObscuredSharedPreferences(ct,
				ct.getSharedPreferences("lik", Context.MODE_MULTI_PROCESS));
	}
	
	/**
	 * The same "lik" file without the ObscuredSharedPreferences wrapper, so values come back
	 * exactly as they sit in the file.
	 */
	public static SharedPreferences getOlSharedPrefs(Context ct) {
		return ct.getSharedPreferences("lik", Context.MODE_PRIVATE);
	}
	/**
	 * Returns null when no push is stored or after removePushFromPrefs wrote ""; otherwise
	 * rebuilds the Push with the same Gson used to save it.
	 */
	public static Push getSharedPreferencesPush(Context ct) {
		Gson gson = ApiCalls.getGson();
		SharedPreferences sharedPrefs = getSharedPrefs(ct);
		String pushString = sharedPrefs.getString("PUSH", "");
		Push push;
		if (pushString.equals("")) {
			return null;
		} else
			push = gson.fromJson(pushString, Push.class);
		return push;
	}
	/**
	 * Writes "" instead of removing the key; getSharedPreferencesPush treats that as no push.
	 */
	public static void removePushFromPrefs(Context ct) {
		SharedPreferences prefs = getSharedPrefs(ct); 
		Editor edit = prefs.edit();
		edit.putString("PUSH", "");
		edit.commit();
	}
	/**
	 * Stores the list as a JSON array under the key named by list; getSharedPreferencesList reads
	 * it back under the same key.
	 */
	public static void updateSharedPreferencesList(Context ct,
			ArrayList<String> sharesList,String list) {
		SharedPreferences prefs = getSharedPrefs(ct);
		Editor edit = prefs.edit();
		edit.putString(list, new Gson().toJson(sharesList));
		edit.commit();
	}
	/**
	 * Reads "USER" through a wrapper opened with MODE_PRIVATE rather than through getSharedPrefs;
	 * with no stored user, Gson receives "" and returns null.
	 */
	public static UserInfo getSharedPreferences(Context ct) {
		
		SharedPreferences prefs = new ObscuredSharedPreferences(ct,
				ct.getSharedPreferences("lik", Context.MODE_PRIVATE));
		String user = prefs.getString("USER", "");
		return new Gson().fromJson(user, UserInfo.class);
	}
	/**
	 * Decodes the array under listName with the type from StringListTypeToken; a missing key gives
	 * "" and so null rather than an empty list.
	 */
	public static ArrayList<String> getSharedPreferencesList(Context ct,String listName) {
		SharedPreferences prefs = getSharedPrefs(ct);
		String list = prefs.getString(listName,"");
		return new Gson().fromJson(list,
				new StringListTypeToken().getType());
	}
	/**
	 * Does nothing for a null view; otherwise hides the soft keyboard for that view's window.
	 */
	public static void hideKeyboard(Context context, View v) {
		if(v!= null)
		((InputMethodManager) context
				.getSystemService(Activity.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
	}
	/**
	 * Converts "yyyy-MM-dd HH:mm:ss" text to "dd/MM/yyyy"; text that fails to parse is printed as
	 * an error and returned unchanged.
	 */
	public static CharSequence reformatDate(String date) {
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.FRENCH);
		SimpleDateFormat format2 = new SimpleDateFormat("dd/MM/yyyy", Locale.FRENCH);
		try {
			Date date2 = format.parse(date);
			date = format2.format(date2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	

	/**
	 * Adds the push's points to the shared user instance, and reaching the limit subtracts
	 * maxPoint from the sum. With limit 1000, a current 950 and a push of 80 give 1030, so 30 is
	 * stored. The "updatebar" broadcast is sent even for a null push or empty points.
	 */
	public static void calculatePointAndUpdateBar(Push push,Context ctx){
		if(push!=null&&!TextUtils.isEmpty(push.getpoints())){
		int nbPoints = Integer.parseInt(push.getpoints());
		UserInfoDB user = UserInfoDB.getInstance();
		int maxPoints = Utils.getMaxPoints(ctx);
		int nn=nbPoints + user.getNbPoints();
		if ( nn >= maxPoints) {
			user.setNbPoints(nn -maxPoints);
			// Offline, the user is asked to open Wi-Fi; online, nothing else happens here.
			if (!ConnectionDetector.isConnectingToInternet()) {
				generateNotificationThatOpenWifi(ctx, ctx.getString(R.string.app_name), ctx.getString(R.string.openwifi));
			}
		} else {
			user.setNbPoints(nn);
		}
		UserInfoDB.setInstance(user);
		}
		//update user bar
		Intent intent = new Intent("updatebar");
		// A local broadcast reaches only receivers registered in this app's process.
		LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
		
	}
	/**
	 * Applies a contrast curve to each RGB channel pixel by pixel and keeps alpha. value is a
	 * percentage turned into the factor ((100+value)/100)^2, so 0 gives 1, 50 gives 2.25 and -50
	 * gives 0.25.
	 */
	public static Bitmap createContrast(Bitmap src, double value) {
		// image size
		int width = src.getWidth();
		int height = src.getHeight();
		// create output bitmap
		Bitmap bmOut = Bitmap.createBitmap(width, height, src.getConfig());
		// color information
		int A, R, G, B;
		int pixel;
		// get contrast value
		double contrast = Math.pow((100 + value) / 100, 2);

		// scan through all pixels
		for(int x = 0; x < width; ++x) {
			for(int y = 0; y < height; ++y) {
				// get pixel color
				pixel = src.getPixel(x, y);
				A = Color.alpha(pixel);
				// apply filter contrast for every channel R, G, B
				R = Color.red(pixel);
				// With factor 2.25, a red of 200 becomes ((200/255 - 0.5) * 2.25 + 0.5) * 255,
				// about 290, and is clamped to 255.
				R = (int)(((((R / 255.0) - 0.5) * contrast) + 0.5) * 255.0);
				if(R < 0) { R = 0; }
				else if(R > 255) { R = 255; }

				G = Color.green(pixel);
				G = (int)(((((G / 255.0) - 0.5) * contrast) + 0.5) * 255.0);
				if(G < 0) { G = 0; }
				else if(G > 255) { G = 255; }

				B = Color.blue(pixel);
				B = (int)(((((B / 255.0) - 0.5) * contrast) + 0.5) * 255.0);
				if(B < 0) { B = 0; }
				else if(B > 255) { B = 255; }

				// set new pixel color to output bitmap
				bmOut.setPixel(x, y, Color.argb(A, R, G, B));
			}
		}

		// return final image
		return bmOut;
	}
	/**
	 * Tints a copy of the bitmap: SRC_ATOP paints newColor only where the source has pixels, so
	 * the shape and its transparency stay while every colour becomes newColor.
	 */
	public static Bitmap changeColor(Bitmap src, int newColor) {
		//    src is original bitmap

		int w = src.getWidth();
		int h = src.getHeight();
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bmp);
		Paint paint = new Paint();
		PorterDuffColorFilter filter = new PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_ATOP); 
		paint.setColorFilter(filter);
		canvas.drawBitmap(src, 0, 0, paint);

		return bmp;


	}
	
	/**
	 * Upper-cases the first letter at the start and after each whitespace and leaves the rest as
	 * is, e.g. "el jadida" becomes "El Jadida". A leading non-letter such as "(" keeps the flag
	 * set for the next letter. Null and "" are returned as given.
	 */
	public static String capitalize(String string){
		String cap=string;
		if(!TextUtils.isEmpty(cap)){
			cap="";
			boolean capitalizeNext = true;
			for (char c : string.toCharArray()) {
				if(capitalizeNext&&Character.isLetter(c)){
					cap+=Character.toUpperCase(c);
					capitalizeNext = false;
					continue;
				}
				if (Character.isWhitespace(c)) {
					capitalizeNext = true;
				}
				cap+=c;

			}
		}
		return cap;
	}
	/**
	 * Maps the three accented occupation labels to plain ASCII, and getOccupationWithAccent is its
	 * exact reverse. Any other label passes through, while a null one throws NullPointerException,
	 * as any switch on a String does.
	 */
	public static String getOccupationWithoutAccent(String profession){
		String value = profession;
		switch(profession){
		case "Profession libérale":
			value = "Profession liberale";
			break;
		case "Salarié":
			value = "Salarie";
			break;
		case "Commerçant":
			value = "Commercant";
		}
		return value;
	}
	public static String getOccupationWithAccent(String profession){
		String value = profession;
		switch(profession){
		case "Profession liberale":
			value = "Profession libérale";
			break;
		case "Salarie":
			value = "Salarié";
			break;
		case "Commercant":
			value = "Commerçant";
		}
		return value;
	}
	/**
	 * Returns the text after the last "=", e.g. "details?id=abc" gives "abc". Input without "="
	 * comes back whole, and "id=" gives "id" because split drops the trailing empty piece.
	 */
	public static String extractPackage(String param) {
		String[] split = param.split("=");
		return split[split.length-1];
	}
	/**
	 * Uses the SIM operator code followed by the SIM serial, or OpenUDID_manager.getOpenUDID()
	 * when there is no serial. Any exception, such as one for a missing phone permission, is
	 * swallowed and yields null, as does a null OpenUDID.
	 */
	public static String getUserSimID(Context context){
		String simStr =null;
		try{
			TelephonyManager tm =(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if(tm.getSimSerialNumber()!=null){
				simStr = tm.getSimOperator()+tm.getSimSerialNumber();
			}else{
				if(OpenUDID_manager.getOpenUDID()!=null){
					simStr=OpenUDID_manager.getOpenUDID();
				}
			}
		} catch(Exception e){

		}
		return simStr;
	}
	/**
	 * When slave occurs anywhere in master, drops as many leading characters of master as slave is
	 * long, e.g. ("abcdef", "ab") gives "cdef". Otherwise master is returned whole.
	 */
	public static String diff(String master, String slave) {
		String diff = master;
		int lastIndexOf = master.lastIndexOf(slave);
		if(lastIndexOf>-1){
			diff = master.substring(slave.length());
		}
		
		return diff;
	}
	/**
	 * Maps the Arabic occupation labels to the ASCII French labels that getOccupationWithAccent
	 * also takes; unknown values pass through unchanged.
	 */
	public static String getTraductionOccupation(String occupation) {
		String ou = occupation;
		switch(occupation){
		case "موظف":
			ou = "Fonctionnaire";
			break;
		case "مستخدم":
			ou = "Salarie";
			break;
		case "طالب":
			ou = "Etudiant";
			break;
		case "مهنة حرة":
			ou = "Profession liberale";
			break;
		case "تاجر":
			ou = "Commercant";
			break;
		case "اخرى":
			ou = "Autre";
			break;
			
		}
		return ou;
	}
	/**
	 * Maps an Arabic city name to its accented French spelling, the form getCodeVille matches;
	 * unknown names pass through unchanged.
	 */
	public static String getFrTraductionVille(String ar) {
		String fr = ar;
		switch(ar){
		case "الدار البيضاء":
			fr = "Casablanca";
			break;
		case "الرباط":
			fr = "Rabat";
			break;
		case "الحسيمة":
			fr = "Al Hoceima";
			break;
		case "أغادير":
			fr = "Agadir";
			break;
		case "الجديدة":
			fr = "El Jadida";
			break;
		case "الراشدية":
			fr = "Errachidia";
			break;
		case "الصويرة":
			fr = "Essaouira";
			break;
		case "فاس":
			fr = "Fès";
			break;
		case "مكناس":
			fr = "Meknès";
			break;
		case "القنيطرة":
			fr = "Kénitra";
			break;
		case "خريبكة":
			fr = "Khouribga";
			break;
		case "العرائش":
			fr = "Larache";
			break;
		case "العيون":
			fr = "Laayoune";
			break;
		case "مراكش":
			fr = "Marrakech";
			break;
		case "المحمدية":
			fr = "Mohammedia";
			break;
		case "الناظور":
			fr = "Nador";
			break;
		case "ورزازات":
			fr = "Ouarzazate";
			break;
		case "وجدة":
			fr = "Oujda";
			break;
		case "آسفي":
			fr = "Safi";
			break;
		case "سطات":
			fr = "Settat";
			break;
		case "سلا":
			fr = "Salé";
			break;
		case "طنجة":
			fr = "Tanger";
			break;
		case "تازة":
			fr = "Taza";
			break;
		case "تطوان":
			fr = "Tétouan";
			break;
		case "اخرى":
			fr = "Autre";
			break;
		}
		return fr;
	}
	/**
	 * Reverse of getFrTraductionVille, keyed on the unaccented spellings that getVilleByCode
	 * produces. An accented name such as "Fès" therefore passes through unchanged, as does "Al
	 * Hoceima", which has no case here.
	 */
	public static String getArTraductionVille(String fr) {
		String ar = fr;
		switch(ar){
		case "Casablanca":
			ar = "الدار البيضاء";
			break;
		case "Rabat":
			ar = "الرباط";
			break;
		case "Agadir":
			ar = "أغادير";
			break;
		case "El Jadida":
			ar = "الجديدة";
			break;
		case "Errachidia":
			ar = "الراشدية";
			break;
		case "Essaouira":
			ar = "الصويرة";
			break;
		case "Fes":
			ar = "فاس";
			break;
		case "Meknes":
			ar = "مكناس";
			break;
		case "Kenitra":
			ar = "القنيطرة";
			break;
		case "Khouribga":
			ar = "خريبكة";
			break;
		case "Larache":
			ar = "العرائش";
			break;
		case "Laayoune":
			ar = "العيون";
			break;
		case "Marrakech":
			ar = "مراكش";
			break;
		case "Mohammedia":
			ar = "المحمدية";
			break;
		case "Nador":
			ar = "الناظور";
			break;
		case "Ouarzazate":
			ar = "ورزازات";
			break;
		case "Oujda":
			ar = "وجدة";
			break;
		case "Safi":
			ar = "آسفي";
			break;
		case "Settat":
			ar = "سطات";
			break;
		case "Sale":
			ar = "سلا";
			break;
		case "Tanger":
			ar = "طنجة";
			break;
		case "Taza":
			ar = "تازة";
			break;
		case "Tetouan":
			ar = "تطوان";
			break;
		case "Autre":
			ar = "اخرى";
			break;
		}
		return ar;
	}
	/**
	 * Maps a numeric city code to its unaccented French name. Codes run from 1 to 24, plus 50, and
	 * any other value is returned as given.
	 */
	public static String getVilleByCode(String ville) {
		String vv=ville;
		switch(ville){
		case "1":
			vv = "Casablanca";
			break;
		case "2":
			vv = "Rabat";
			break;
		case "3":
			vv = "Agadir";
			break;
		case "4":
			vv = "El Jadida";
			break;
		case "5":
			vv = "Errachidia";
			break;
		case "6":
			vv = "Essaouira";
			break;
		case "7":
			vv = "Fes";
			break;
		case "8":
			vv = "Meknes";
			break;
		case "9":
			vv = "Kenitra";
			break;
		case "10":
			vv = "Khouribga";
			break;
		case "11":
			vv = "Larache";
			break;
		case "12":
			vv = "Laayoune";
			break;
		case "13":
			vv = "Marrakech";
			break;
		case "14":
			vv = "Mohammedia";
			break;
		case "15":
			vv = "Nador";
			break;
		case "16":
			vv = "Ouarzazate";
			break;
		case "17":
			vv = "Oujda";
			break;
		case "18":
			vv = "Safi";
			break;
		case "19":
			vv = "Settat";
			break;
		case "20":
			vv = "Sale";
			break;
		case "21":
			vv = "Tanger";
			break;
		case "22":
			vv = "Taza";
			break;
		case "23":
			vv = "Tetouan";
			break;
		case "24":
			vv = "Autre";
			break;
		case "50":
			vv = "Al Hoceima";
			break;
		}
		return vv;
	}
	/**
	 * Reverse of getVilleByCode, but it matches the accented spellings "Fès", "Meknès", "Kénitra",
	 * "Salé" and "Tétouan" from getFrTraductionVille. Their unaccented forms come back unchanged.
	 */
	public static String getCodeVille(String ville){
		String vv=ville;
		switch(ville){
		case "Casablanca":
			vv = "1";
			break;
		case "Rabat":
			vv = "2";
			break;
		case "Agadir":
			vv = "3";
			break;
		case "El Jadida":
			vv = "4";
			break;
		case "Errachidia":
			vv = "5";
			break;
		case "Essaouira":
			vv = "6";
			break;
		case "Fès":
			vv = "7";
			break;
		case "Meknès":
			vv = "8";
			break;
		case "Kénitra":
			vv = "9";
			break;
		case "Khouribga":
			vv = "10";
			break;
		case "Larache":
			vv = "11";
			break;
		case "Laayoune":
			vv = "12";
			break;
		case "Marrakech":
			vv = "13";
			break;
		case "Mohammedia":
			vv = "14";
			break;
		case "Nador":
			vv = "15";
			break;
		case "Ouarzazate":
			vv = "16";
			break;
		case "Oujda":
			vv = "17";
			break;
		case "Safi":
			vv = "18";
			break;
		case "Settat":
			vv = "19";
			break;
		case "Salé":
			vv = "20";
			break;
		case "Tanger":
			vv = "21";
			break;
		case "Taza":
			vv = "22";
			break;
		case "Tétouan":
			vv = "23";
			break;
		case "Autre":
			vv = "24";
			break;
		case "Al Hoceima":
			vv = "50";
			break;
		}
		return vv;
	}
}
