/*
 * Checks that phone-state broadcasts make the call receiver show or skip an ad and record what was
 * seen. Each test builds a fresh receiver per broadcast, as Android does, and drives a call as
 * RINGING followed by IDLE (missed) or OFFHOOK (answered). The receiver keeps its call state in
 * static fields, which setup resets through reflection before every test. Ads are stored as
 * database rows, and statistics are read back from the rows not yet marked sent.
 */
package com.allebex.lik.call;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.allebex.lik.R;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.PubliciteBD;
import com.allebex.lik.newmodel.StatistiquePubBD;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ads over calls, from the phone state broadcasts as Android sends them (a new receiver each). */
@RunWith(RobolectricTestRunner.class)
public class PhoneStateChangedReceiverTest {
    /**
     * Sent as the incoming number of every broadcast and expected back on the call screens.
     */
    static final String NUMBER = "0661234567";
    Application app;

    /**
     * Runs before every test, so no call state or stored ad carries over from an earlier test.
     */
    @Before
    public void newProcessWithAUser() throws Exception {
        // The call state lives in statics that the process exit after a call clears.
        for (String name : new String[]{"wasRinging", "wasOffHook", "pubReady", "showPub"}) {
            set(name, false);
        }
        // These statics hold objects from the previous call, so they are cleared to null rather
        // than to false.
        for (String name : new String[]{"lastState", "currentPub", "incomingNumberInfo"}) {
            set(name, null);
        }
        app = RuntimeEnvironment.getApplication();
        // Both tables are emptied, so each test sees only the ads it stores and the statistics its
        // own calls record.
        Model.truncate(PubliciteBD.class);
        Model.truncate(StatistiquePubBD.class);
        // A user with frequency "0" and a known position is installed; the frequency test raises
        // the frequency later.
        UserInfoDB.setFacebookInstance(null);
        UserInfoDB user = new UserInfoDB("1", "0612345678", "IAM");
        user.setLangue("fr");
        user.setFrequence("0");
        UserInfoDB.setInstance(user);
        Utils.setUserPosition(33.5731, -7.5898, app);
    }

    /**
     * Throws NoSuchFieldException when the receiver has no static field of that name, so renaming
     * one of those fields breaks the setup of every test here.
     */
    private static void set(String name, Object value) throws Exception {
        Field f = PhoneStateChangedReceiver.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Gson parses this single-quoted, unquoted-key JSON because fromJson reads leniently. Every
     * other field is fixed, so stored ads differ only in id and days.
     */
    private static void storeAd(int id, String days) {
        ApiCalls.getGson().fromJson("{idPub:" + id + ",url:'http://127.0.0.1:8089/img/ad_blue.png',pubtype:'default',"
                + "geo:'0',rayon:'0',jours:'" + days + "',heureD1:'00:00:00',heureF1:'00:00:00',heureD2:'00:00:00',"
                + "heureF2:'00:00:00',datefin:'2099-12-31'}", PubliciteBD.class).save();
    }

    /** Sends one state and lets the second the app waits pass; returns the screen it started, if any. */
    private Intent phone(String state) {
        // A fresh receiver is built for every state, so anything that must survive from RINGING to
        // IDLE has to live in the receiver's statics.
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, NUMBER);
        new PhoneStateChangedReceiver().onReceive(app, intent);
        // The 100 ms beyond one second gives a margin, so work the receiver posts with a
        // one-second delay has run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // getNextStartedActivity removes the intent it returns, so each call reports only the
        // screen started by this state, or null if none was.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Rows whose sent column is 0, meaning statistics stored locally and not yet uploaded.
     */
    private static List<StatistiquePubBD> unsent() {
        return new Select().from(StatistiquePubBD.class).where("sent = ?", 0).execute();
    }

    @Test
    public void missedCallShowsTheNumberAndCancelStoresTheView() {
        // Days "8" is used for an ad the receiver is expected to pick on whatever weekday the test
        // runs.
        storeAd(1, "8");
        assertEquals(IncomingCallActivity.class.getName(), phone(TelephonyManager.EXTRA_STATE_RINGING).getComponent().getClassName());
        Intent miss = phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(MissCallActivity.class.getName(), miss.getComponent().getClassName());
        MissCallActivity activity = Robolectric.buildActivity(MissCallActivity.class, miss).setup().get();
        assertEquals(NUMBER, ((TextView) activity.findViewById(R.id.textViewIncomeNumberMiss)).getText().toString());
        // Cancel records a "Vu" view for ad 1 and finishes the screen.
        activity.findViewById(R.id.bt_cancel).performClick();
        List<StatistiquePubBD> stats = unsent();
        assertEquals(1, stats.size());
        assertEquals("1", stats.get(0).getIdPub());
        assertEquals("Vu", stats.get(0).getEtatPush());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void frequencyThreeShowsOneCallInFour() {
        storeAd(1, "8");
        UserInfoDB.getInstance().setFrequence("3");
        StringBuilder shown = new StringBuilder();
        // Five full calls give the pattern x---x under frequency 3: the first call shows the ad,
        // the next three are skipped, and the fifth shows it again.
        for (int call = 0; call < 5; call++) {
            Intent ringing = phone(TelephonyManager.EXTRA_STATE_RINGING);
            Intent missed = phone(TelephonyManager.EXTRA_STATE_IDLE);
            // The choice made at RINGING carries over to IDLE: either both states start a screen
            // or neither does.
            assertEquals(ringing == null, missed == null);
            shown.append(ringing == null ? '-' : 'x');
        }
        assertEquals("x---x", shown.toString());
    }

    @Test
    public void adOfAnotherWeekdayIsSkipped() {
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so % 7 + 1 gives the next
        // day. Tuesday (3) gives 4, and Saturday (7) wraps to 1.
        int tomorrow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7 + 1;
        storeAd(1, String.valueOf(tomorrow));
        storeAd(2, "8");
        Intent ringing = phone(TelephonyManager.EXTRA_STATE_RINGING);
        IncomingCallActivity activity = Robolectric.buildActivity(IncomingCallActivity.class, ringing).setup().get();
        // Ad 1 is stored first but is only for tomorrow, so the screen must hold ad 2.
        assertEquals(2, activity.pub.getIdPub());
        assertEquals(NUMBER, ((TextView) activity.findViewById(R.id.tv_caller_name)).getText().toString());
        activity.findViewById(R.id.close_incoming_call).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missedCallWithNoMatchingAdShowsNothingAfterOneThatHadOne() {
        storeAd(1, "8");
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(MissCallActivity.class.getName(), phone(TelephonyManager.EXTRA_STATE_IDLE).getComponent().getClassName());
        Model.truncate(PubliciteBD.class);
        // After the table is emptied, the only ad left cannot match today. Nothing from the
        // earlier call may be shown again.
        storeAd(1, String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7 + 1)); // tomorrow only
        assertNull(phone(TelephonyManager.EXTRA_STATE_RINGING));
        assertNull(phone(TelephonyManager.EXTRA_STATE_IDLE));
    }

    @Test
    public void wakeLockLapses() {
        storeAd(1, "8");
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        // Ten seconds of idling is well past the one-second wait, and by then the most recently
        // created wake lock must be released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void offHookRecordsTheStatistic() {
        storeAd(1, "8");
        storeAd(2, "8");
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        // Ringing alone records no statistic; answering is what stores the view.
        assertTrue(unsent().isEmpty());
        assertNull(phone(TelephonyManager.EXTRA_STATE_OFFHOOK));
        List<StatistiquePubBD> stats = unsent();
        assertEquals(1, stats.size());
        assertEquals("1", stats.get(0).getIdPub());
        assertEquals("pub", stats.get(0).getType());
        assertEquals("Vu", stats.get(0).getEtatPush());
        // With ads 1 and 2 stored, showing ad 1 leaves the index at 2 (the getInt default is 0
        // when the preference is absent).
        assertEquals(2, Utils.getSharedPrefs(app).getInt("indexLastPub", 0)); // the next call's ad
    }
}
