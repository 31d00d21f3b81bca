package com.allebex.lik;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.net.VolleyManager;
import com.allebex.lik.util.ConnectionDetector;
import com.allebex.lik.util.OpenUDID_manager;
import com.allebex.lik.util.Utils;

/**
 * Sets up the app's services once per process: network, image loader, Facebook, OpenUDID, the
 * tracker and the database (moving an old Pub.db over first); gives the app's version, OS and
 * context, and tracks events.
 */
public class LIKApplication extends Application {

    private static LIKApplication instance;
    private static Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext, getVersion and track read instance and tracker, so both are set before any
        // service below is started.
        instance = this;
        tracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_GA_TRACKING_ID");
        ConnectionDetector.init(this);
        ApiCalls.init(this);
        VolleyManager.start(this);
        initImageLoader(this);
        FacebookSdk.sdkInitialize(this);
        OpenUDID_manager.sync(this);

        // Which path runs depends only on whether Pub.db is on disk.
        if (getDatabasePath("Pub.db").exists()) {
            // If this throws, the delete below is skipped and Pub.db is still there to migrate on
            // the next start.
            Migration.doTheBigBangMigration(this);
            // The old database is moved over once.
            deleteDatabase("Pub.db");
        } else {
            Migration.doNotMigrateJustInitialize(this);
        }
    }

    public static ImageLoader initImageLoader(Context context) {
        // Loader threads run two steps below normal priority, each image is kept in one size in
        // memory, and the disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes under MD5
        // file names. LIFO loads the latest request first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
        // The same singleton that was just initialised.
        return ImageLoader.getInstance();
    }

    public static Context getContext() {
        return instance;
    }

    /** The package's version name, which every request sends as "version". */
    public static String getVersion() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Empty text rather than null, so callers can call equals on the result.
            return "";
        }
    }

    public static String getOs() {
        return "android";
    }

    public static Tracker getTracker() {
        return tracker;
    }

    /** An event of the given name with its details. */
    public static void track(String event, String data) {
        // The event name goes in the category and its details in the action.
        tracker.send(new HitBuilders.EventBuilder().setCategory(event).setAction(data).build());
    }

    /** A login refused because another account holds this SIM. */
    public static void trackSimError(Context context) {
        track("sim_error", "sim id : " + Utils.getUserSimID(context));
    }

    /** Ties the following hits to the user, and records the user's data. */
    public static void identify(String userId, String data) {
        // "&uid" is the Analytics user-id field; set on the tracker, it goes with every later hit.
        tracker.set("&uid", userId);
        track("identify", data);
    }
}
