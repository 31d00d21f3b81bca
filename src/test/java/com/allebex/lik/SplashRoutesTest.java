/*
 * Starts SplashScreenActivity under different stored users and server settings, then checks which
 * screen it opens next or which dialog it shows. setUp fetches the test server, empties the user
 * table and grants fine location, so no test waits on a permission answer. The helpers wait for an
 * outcome and then return it: a started activity's class name, or the latest alert dialog.
 * tearDown resets the server's minimum version because one test raises it.
 */
package com.allebex.lik;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;

import com.allebex.lik.ads.PubActivity;
import com.allebex.lik.inscription.LangueActivity;
import com.allebex.lik.newmodel.UserInfoDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import server.LikServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's routes. */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutesTest {
    LikServer server;

    @Before
    public void setUp() {
        server = Host.server();
        UserInfoDB.truncate();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        // This undoes the "99" set by the rejected-version test.
        server.minVersion = "0";
    }

    /**
     * Stores member "1" with the given state. Per the tests below, "1" routes to the ads and "0"
     * to the blocked dialog.
     */
    static void storeUser(String etat) {
        UserInfoDB user = new UserInfoDB("1", "0612345678", "IAM");
        user.setNom("Alaoui");
        user.setEtat(etat);
        UserInfoDB.setInstance(user);
    }

    /**
     * Waits until an activity start is queued. getNextStartedActivity then removes that start, so
     * a later call sees only later starts. It returns null if nothing started.
     */
    static String nextScreen(final SplashScreenActivity activity) {
        Host.settleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Returns the most recent alert dialog, or null if none appeared while waiting.
     */
    static AlertDialog dialog() {
        Host.settleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void newUserReachesTheLanguageScreen() {
        // The user table was emptied in setUp, so the splash treats this as a new user.
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(LangueActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void registeredUserWithGpsOnReachesTheAds() {
        storeUser("1");
        // With GPS enabled, the route goes straight to the ads and no alert is expected.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(PubActivity.class.getName(), nextScreen(activity));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void countStartedAgainNearItsEndStillOpensTheNextScreenOnce() throws Exception {
        // The controller is kept so the activity can be paused and resumed mid-count.
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        final SplashScreenActivity activity = splash.get();
        // progress is read straight from the activity's field; the pause and resume happen once it
        // reaches 95 or more.
        Host.settleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.progress >= 95;
            }
        });
        splash.pause().resume(); // checks the permission again, as after its answer
        Thread.sleep(600); // ticks queue while the main thread is busy
        // Exactly one LangueActivity start is expected from the restarted count.
        assertEquals(LangueActivity.class.getName(), nextScreen(activity));
        Thread.sleep(200);
        // Running the main looper lets any queued ticks fire; the check after it expects none of
        // them to start a second screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rejectedVersionShowsTheOldVersionDialog() {
        // A minimum version of "99" makes the server reject the app's version.
        server.minVersion = "99";
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(activity.getString(R.string.error_old_version), shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void blockedUserCanOnlyLeave() {
        storeUser("0");
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AlertDialog dialog = dialog();
        assertEquals(activity.getString(R.string.msg), shadowOf(dialog).getMessage().toString());
        // The positive button is the blocked user's only way out, and pressing it is expected to
        // finish the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
