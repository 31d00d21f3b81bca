/*
 * Drives the six-page registration wizard against the stub server: conditions, civility, details,
 * birth year, phone, and referrer. Setup grants phone-state permission and sets a SIM serial
 * before building the activity, because the phone page depends on them. Helper methods fill each
 * page and move forward, idling the looper after every change so the page's validation can update
 * the next button. The tests check a full registration and then each page's refusals: a taken
 * number, a response without a status, leaving mid-request, a denied permission, an age under 12,
 * and the user's own number entered as referrer.
 */
package com.allebex.lik.inscription;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.allebex.lik.Host;
import com.allebex.lik.R;
import com.allebex.lik.help.TutorialActivity;
import com.allebex.lik.newmodel.UserInfoDB;
import com.android.wizardpager.wizard.model.UserYearPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.Callable;

import kankan.wheel.widget.WheelView;
import server.LikServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The six-page registration wizard, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class WizardActivityTest {
    /**
     * Absent from the stub server, so checking it succeeds and registration creates a member with
     * it.
     */
    private static final String NEW_TEL = "0611223344";
    private LikServer server;
    /**
     * Kept so a test can take the activity through pause, stop and destroy.
     */
    private ActivityController<WizardActivity> controller;
    private WizardActivity activity;

    @Before
    public void startWizard() {
        server = Host.server();
        // An empty Facebook user, so the wizard starts with no details filled in.
        UserInfoDB.setFacebookInstance(new UserInfoDB());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("89212000000000000077");
        controller = Robolectric.buildActivity(WizardActivity.class).setup();
        activity = controller.get();
    }

    /**
     * 200 ms lets validation work that the widgets post to the main looper run.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private void next() {
        // Any page that fails to enable next stops the test here, and the message gives the page
        // index.
        assertTrue("next enabled on page " + activity.viewPager.getCurrentItem(), activity.nextButton.isEnabled());
        activity.nextButton.performClick();
        idle();
    }

    /**
     * Unchecked cast: the caller's type parameter picks the widget type.
     */
    private <T> T view(int id) {
        return (T) activity.findViewById(id);
    }

    private void select(int spinnerId, int position) {
        this.<Spinner>view(spinnerId).setSelection(position);
        idle();
    }

    private void setYear(int year) {
        // The wheel starts 80 years back, so item = year - (current - 80). The current year minus
        // 11 is item 69, and minus 12 is item 68.
        int first = Calendar.getInstance().get(Calendar.YEAR) - 80;
        this.<WheelView>view(R.id.txtNumYear).setCurrentItem(year - first);
        idle();
    }

    private void typeTel(int id, String tel) {
        this.<EditText>view(id).setText(tel);
        // Settles before idling because typing a number starts a server check.
        Host.settle();
        idle();
    }

    /** Conditions, civility and info filled in; ends on the birth year page. */
    private void reachYearPage() {
        idle();
        // Leaves the conditions page (0); the civility page then keeps next disabled until a
        // civility is clicked.
        next();
        assertFalse(activity.nextButton.isEnabled());
        activity.findViewById(R.id.imgCiviliteM).performClick();
        next();
        this.<EditText>view(R.id.editTextNom).setText("Amrani");
        this.<EditText>view(R.id.editTextPrenom).setText("Leila");
        this.<EditText>view(R.id.editTextEmail).setText("leila.amrani@example.ma");
        select(R.id.spinnerVille, 2);
        select(R.id.spinnerOccupation, 2);
        next();
        // Pages are counted from 0, so index 3 is the birth year page.
        assertEquals(3, activity.viewPager.getCurrentItem());
    }

    private void reachPhonePage() {
        reachYearPage();
        setYear(1990);
        next();
        assertEquals(4, activity.viewPager.getCurrentItem());
    }

    /**
     * Fails unless the latest alert is showing and carries this message.
     */
    private void dialogSays(int message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(message), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void fullPassRegistersTheUserAndOpensTheTutorial() {
        reachPhonePage();
        typeTel(R.id.editTextTel, NEW_TEL);
        select(R.id.spinner_enreg, 2);
        next();
        typeTel(R.id.editTextParrain, "0612345678");
        // The referrer page is the last one, so next shows the finish label.
        assertEquals(activity.getString(R.string.finish), activity.nextButton.getText().toString());
        next();
        // The test waits until the tutorial starts before reading the server and the local
        // database.
        assertTrue(Host.settleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        }));

        Map<String, String> member = server.memberByPhone(NEW_TEL);
        assertEquals("Amrani", member.get("memberlastname"));
        assertEquals("Leila", member.get("memberfirstname"));
        // Each field matches what the pages entered; the civility clicked on page 1 arrives as
        // "Homme".
        assertEquals("Homme", member.get("membercivility"));
        assertEquals("leila.amrani@example.ma", member.get("memberemail"));
        assertEquals("2", member.get("cityid"));
        assertEquals("Salarie", member.get("memberoccupation"));
        assertEquals("1990", member.get("memberyearofbirth"));
        assertEquals("MEDITEL", member.get("memberoperator"));
        assertEquals(member.get("id"), UserInfoDB.getInstance().getIdUser());
        // The user is saved in the database as well as kept in memory, with the server's id.
        assertEquals(member.get("id"), new Select().from(UserInfoDB.class).<UserInfoDB>executeSingle().getIdUser());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void phonePageStaysBlockedOnATakenNumber() {
        reachPhonePage();
        typeTel(R.id.editTextTel, "0612345678");
        select(R.id.spinner_enreg, 1);
        // A number that is already registered leaves next disabled and explains why in an alert.
        assertFalse(activity.nextButton.isEnabled());
        dialogSays(R.string.tel_already_exists);
    }

    @Test
    public void phonePageShowsAServerErrorOnAnAnswerWithoutStatus() {
        // Replaces the server's answer to this check with "{}", an answer with no status field.
        server.raw.put("check_numtel_simid", "{}");
        reachPhonePage();
        typeTel(R.id.editTextTel, NEW_TEL);
        dialogSays(R.string.server_err);
    }

    @Test
    public void phonePageLeftBeforeTheAnswerStaysQuiet() {
        reachPhonePage();
        this.<EditText>view(R.id.editTextTel).setText("0612345678"); // taken: an error answer
        // There is no assertion: the test fails only if handling the late error answer after
        // destroy throws.
        controller.pause().stop().destroy();
        Host.settle();
    }

    @Test
    public void phonePageGetsThePermissionAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        reachPhonePage();
        typeTel(R.id.editTextTel, NEW_TEL);
        select(R.id.spinner_enreg, 1);
        assertFalse(activity.nextButton.isEnabled());
        String[] asked = {Manifest.permission.READ_PHONE_STATE};
        // Calls the result callback directly, as the system would, first with a denial.
        activity.onRequestPermissionsResult(12, asked, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        // The snackbar's text view comes from the design support library.
        TextView snackbar = view(android.support.design.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.phone_permission_needed), snackbar.getText().toString());

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // After a grant, the pending check runs and enables next once it settles.
        activity.onRequestPermissionsResult(12, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        Host.settle();
        idle();
        assertTrue(activity.nextButton.isEnabled());
    }

    @Test
    public void yearPageRefusesAnAgeUnder12() {
        reachYearPage();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        setYear(year - 11);
        assertFalse(activity.nextButton.isEnabled());
        setYear(year - 12);
        assertTrue(activity.nextButton.isEnabled());
        // Checks the page model without the UI: an empty year string leaves the page incomplete.
        UserYearPage cleared = new UserYearPage(null, "");
        cleared.getData().putString(UserYearPage.ANNEE_DATA_KEY, "");
        assertFalse(cleared.isCompleted());
    }

    @Test
    public void referrerPageRefusesTheUsersOwnNumber() {
        reachPhonePage();
        typeTel(R.id.editTextTel, NEW_TEL);
        select(R.id.spinner_enreg, 1);
        next();
        // Typing the number already given on the phone page disables next and raises an alert.
        typeTel(R.id.editTextParrain, NEW_TEL);
        assertFalse(activity.nextButton.isEnabled());
        dialogSays(R.string.parrain_equals_user);
    }
}
