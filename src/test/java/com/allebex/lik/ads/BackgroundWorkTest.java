/*
 * Drives the app's background jobs directly, with no real broadcasts or alarms: the ad load
 * receiver, the ads sync thread, the statistics sync, the install receiver, LocationService and
 * GCMIntentService. Before each test, member "1" is signed in with 120 points, and the ad and
 * statistics tables are emptied. Each test then checks the local tables, the LikServer member
 * record and the user's point balance. The points tests share the 120 start: the sync expects 131,
 * the install credit 150 and the gift 170.
 */
package com.allebex.lik.ads;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.net.Uri;
import android.widget.TextView;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.allebex.lik.GCMIntentService;
import com.allebex.lik.Host;
import com.allebex.lik.R;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.net.GcmRegister;
import com.allebex.lik.newmodel.PubliciteBD;
import com.allebex.lik.newmodel.ResponseApiModel;
import com.allebex.lik.newmodel.StatistiquePubBD;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.push.PushAlertActivity;
import com.allebex.lik.util.Utils;
import com.google.android.gcm.GCMConstants;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.LikServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The background jobs: alarms' receivers, the statistics sync, install credit, geo pushes and GCM. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {
    Application app;
    LikServer server;

    @Before
    public void memberOneSignedIn() {
        app = RuntimeEnvironment.getApplication();
        server = Host.server();
        Model.truncate(PubliciteBD.class);
        Model.truncate(StatistiquePubBD.class);
        // The phone number is taken from the server's member "1", so the local user matches that
        // server record.
        UserInfoDB user = new UserInfoDB("1", server.member("1").get("memberphonenumber"), "IAM");
        user.setNbPoints(120);
        UserInfoDB.setInstance(user);
    }

    /**
     * Runs a filtered query on the statistics table with one bound argument.
     */
    private static List<StatistiquePubBD> stats(String where, Object arg) {
        return new Select().from(StatistiquePubBD.class).where(where, arg).execute();
    }

    /**
     * Saves a statistic for contact "1" with a fixed position, a millisecond timestamp and the
     * state "Vu"; only the ad id, the type and the sent flag vary.
     */
    private static void stat(String idPub, String type, boolean sent) {
        new StatistiquePubBD(idPub, "1", "33.5,-7.5", "1709287200000", "Vu", type, sent).save();
    }

    @Test
    public void loadStoresTheAdsAndDropsAVanishedOneWithItsSentStatistics() {
        // Ad 9 is stored locally but is not among the server's ads, so the load should drop it.
        ApiCalls.getGson().fromJson("{idPub:9,url:'" + server.base + "/img/ad_blue.png',pubtype:'default',geo:'0'}",
                PubliciteBD.class).save();
        // Ad 9 gets one sent and one unsent statistic, and ad 1 gets a sent one. Afterwards only
        // ad 9's sent statistic should be gone.
        stat("9", "pub", true);
        stat("9", "pub", false);
        stat("1", "pub", true);
        // The receiver is called directly with an explicit intent instead of through a scheduled
        // alarm.
        new LoadPubReceiver().onReceive(app, new Intent(app, LoadPubReceiver.class));
        assertTrue(Host.settleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Utils.getSharedPrefs(app).contains("indexAfficherVide"); // the load's last step
            }
        }));
        StringBuilder ids = new StringBuilder();
        for (Object ad : new Select().from(PubliciteBD.class).execute()) {
            ids.append(((PubliciteBD) ad).getIdPub());
        }
        // The server's ads 1 to 4 replace the stored ones; their ids are joined in table order.
        assertEquals("1234", ids.toString());
        // The first ad's image is expected in Universal Image Loader's disk cache.
        assertNotNull(DiskCacheUtils.findInCache(server.ads.get(0).get("url"), ImageLoader.getInstance().getDiskCache()));
        assertEquals(1, stats("idPub = ?", "9").size());
        assertEquals(1, stats("sent = ?", 1).size());
        assertEquals("1", stats("sent = ?", 1).get(0).getIdPub());
    }

    @Test
    public void unreadableAdsKeepTheStoredOnes() {
        ApiCalls.getGson().fromJson("{idPub:9,url:'" + server.base + "/img/ad_blue.png',pubtype:'default',geo:'0'}",
                PubliciteBD.class).save();
        // The thread runs on the test thread with data that is not valid JSON, and the stored ad
        // is expected to survive.
        new PubsSyncThread(new PubsResponseListener(app),
                ApiCalls.getGson().fromJson("{status:'1',data:'{oops'}", ResponseApiModel.class)).run();
        assertEquals(1, new Select().from(PubliciteBD.class).execute().size());
    }

    @Test
    public void syncMarksTheStatisticsSentAndUpdatesThePoints() {
        // Two unsent statistics of different types are synced, which raises the score from 120 to
        // 131 both on the server and locally.
        stat("1", "pub", false);
        stat("1", "image_push", false);
        SyncroStatistiquePub.syncro(app, true);
        assertTrue(Host.settleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return stats("sent = ?", 0).isEmpty();
            }
        }));
        assertEquals(2, stats("sent = ?", 1).size());
        assertEquals("131", server.member("1").get("memberscore"));
        assertEquals(131, UserInfoDB.getInstance().getNbPoints());
    }

    @Test
    public void installedDownloadPushIsCreditedOnce() {
        String push = new Gson().toJson(server.pushes.get(3)); // download_push 4, com.allebex.likgame
        // The pending push list holds the download push as JSON, which the install receiver is
        // expected to match and then clear.
        Utils.updateSharedPreferencesList(app, new ArrayList<>(Collections.singletonList(push)), "push_list");
        PackageInfo game = new PackageInfo();
        game.packageName = "com.allebex.likgame";
        // The package is registered with Robolectric's package manager so the app sees it as
        // installed.
        shadowOf(app.getPackageManager()).installPackage(game);
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.allebex.likgame"));
        // The same broadcast is delivered twice, yet only one credit is expected: 120 plus 30
        // gives 150, with one statistic for ad 4.
        for (int i = 0; i < 2; i++) {
            // A new receiver a broadcast as Android makes; Robolectric's manifest filter lacks the "package" scheme.
            new AppInstallationReceiver().onReceive(app, added);
            Host.settle();
        }
        assertEquals("150", server.member("1").get("memberscore"));
        assertEquals(150, UserInfoDB.getInstance().getNbPoints());
        assertEquals(1, stats("idPub = ?", "4").size());
        assertTrue(Utils.getSharedPreferencesList(app, "push_list").isEmpty());
    }

    @Test
    public void locationInsideAGeoAdsRadiusPostsItsPush() {
        // Every server ad is stored locally through the app's Gson, so the location checks see all
        // of them.
        for (Map<String, String> ad : server.ads) {
            ApiCalls.getGson().fromJson(new Gson().toJson(ad), PubliciteBD.class).save();
        }
        // Clearing notifications first makes the zero count below mean the Marrakech fix posted
        // nothing.
        Utils.getNotificationManager(app).cancelAll();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The service is built and connected by hand, and location fixes are then fed to it
        // directly.
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        service.onConnected(null);
        service.onLocationChanged(location(31.6295, -7.9811)); // Marrakech
        assertEquals(0, shadowOf(Utils.getNotificationManager(app)).size());
        assertTrue(new Select().from(StatistiquePubBD.class).execute().isEmpty());

        service.onLocationChanged(location(33.5800, -7.5900)); // Casablanca, under 1 km from ad 3
        Notification n = shadowOf(Utils.getNotificationManager(app)).getNotification(Utils.MY_NOTIFICATION_ID);
        assertEquals("Promo près de chez vous à Casablanca", shadowOf(n).getContentText().toString());
        List<StatistiquePubBD> geo = stats("type = ?", "geo_push");
        assertEquals(1, geo.size());
        assertEquals("3", geo.get(0).getIdPub());
        // The stored position drops trailing zeros: the fix at 33.5800 and -7.5900 is kept as
        // "33.58,-7.59".
        assertEquals("33.58,-7.59", Utils.getUserPosition(app));
    }

    @Test
    public void oneGeoPushAPassEvenAfterAnExpiredAd() {
        // The three copies of ad 3 share its Casablanca position; 31 has an end date already past,
        // while 32 and 33 end far in the future.
        for (String ad : new String[]{"31|2020-01-01", "32|2099-12-31", "33|2099-12-31"}) {
            Map<String, String> copy = new HashMap<>(server.ads.get(2)); // ad 3, Casablanca
            copy.put("idPub", ad.split("\\|")[0]);
            copy.put("datefin", ad.split("\\|")[1]);
            ApiCalls.getGson().fromJson(new Gson().toJson(copy), PubliciteBD.class).save();
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        service.onConnected(null);
        service.onLocationChanged(location(33.5800, -7.5900));
        List<StatistiquePubBD> geo = stats("type = ?", "geo_push");
        assertEquals(1, geo.size());
        // One geo push is expected for the pass, and it must not come from the expired ad 31.
        assertNotEquals("31", geo.get(0).getIdPub());
    }

    /**
     * A bare Location from the "fused" provider with only latitude and longitude set.
     */
    private static Location location(double lat, double lng) {
        Location l = new Location("fused");
        l.setLatitude(lat);
        l.setLongitude(lng);
        return l;
    }

    @Test
    public void gcmRegistrationSendsTheToken() {
        // GcmRegister runs in the background, so the test waits for the registration service
        // intent it starts.
        new GcmRegister(app).execute();
        assertTrue(Host.settleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(app).peekNextStartedService() != null;
            }
        }));
        Intent registration = shadowOf(app).getNextStartedService();
        // The service is built with that same intent, and the token is later read from it, so the
        // server and the local user can be compared against it.
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class, registration).create().get();
        service.onHandleIntent(registration);
        Host.settle();
        String token = registration.getStringExtra(GCMConstants.EXTRA_REGISTRATION_ID);
        assertEquals(token, server.member("1").get("memberdevicetoken"));
        assertEquals(token, UserInfoDB.getInstance().getDevice_token());
    }

    @Test
    public void giftMessageOpensPushAlertActivity() {
        // The fields of the server's push at index 7 become the extras of a GCM message.
        Intent message = new Intent(GCMConstants.INTENT_FROM_GCM_MESSAGE);
        for (Map.Entry<String, String> e : server.pushes.get(7).entrySet()) {
            message.putExtra(e.getKey(), e.getValue());
        }
        Robolectric.buildService(GCMIntentService.class).create().get().onHandleIntent(message);
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(PushAlertActivity.class.getName(), alert.getComponent().getClassName());
        PushAlertActivity activity = Robolectric.buildActivity(PushAlertActivity.class, alert).setup().get();
        assertEquals("LIK vous offre 50 cloyes", ((TextView) activity.findViewById(R.id.lik_message)).getText().toString());
        // The gift adds 50 to the 120 set in setup, giving 170.
        assertEquals(170, UserInfoDB.getInstance().getNbPoints());
    }
}
