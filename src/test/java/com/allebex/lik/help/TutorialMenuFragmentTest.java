/*
 * Exercises the tutorial menu shown inside PubActivity against the stub server. Setup installs a
 * user, opens the menu fragment and settles. The contact test fills the form, sends it and reads
 * the message the server received. The other tests check that an empty phone number is refused
 * before any request, that the FAQ page loads from its asset and handles Back, and that the terms
 * PDF opens through a content URI or shows an error toast when no viewer exists.
 */
package com.allebex.lik.help;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.allebex.lik.Host;
import com.allebex.lik.R;
import com.allebex.lik.ads.MainFragment;
import com.allebex.lik.ads.PubActivity;
import com.allebex.lik.newmodel.UserInfoDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.LikServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tutorial menu of the main screen: contact form, FAQ page. */
@RunWith(RobolectricTestRunner.class)
public class TutorialMenuFragmentTest {
    /**
     * Keeps the messages the contact form posts, so tests can read what was sent.
     */
    LikServer server;
    PubActivity activity;

    @Before
    public void openTheTutorialMenu() {
        // The server is taken first so the activity's requests during setup go to it.
        server = Host.server();
        UserInfoDB.setFacebookInstance(null);
        UserInfoDB.setInstance(new UserInfoDB("1", "0612345678", "IAM"));
        activity = Robolectric.buildActivity(PubActivity.class).setup().get();
        Host.settle();
        // The menu fragment replaces whatever PubActivity showed first, and the following settle
        // lets it attach before its buttons are clicked.
        activity.onSelectFragment(new TutorialMenuFragment());
        Host.settle();
    }

    /**
     * Opens the form, fills both fields and presses send, settling after each navigation and after
     * the send.
     */
    private ContactFragment openContact(String phone, String message) {
        activity.findViewById(R.id.tutorial_contact_button).performClick();
        Host.settle();
        // Read before sending, so a test can check the form's progress dialog afterwards.
        ContactFragment contact = (ContactFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        ((EditText) activity.findViewById(R.id.contact_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.contact_message)).setText(message);
        activity.findViewById(R.id.contact_send_button).performClick();
        Host.settle();
        return contact;
    }

    /**
     * Fails unless the latest dialog is still showing, and returns its title for comparison.
     */
    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return shadowOf((AlertDialog) dialog).getTitle().toString();
    }

    @Test
    public void contactSendsTheMessageAndShowsSuccess() {
        openContact("0612345678", "Ma recharge n'est pas arrivée");
        assertEquals(1, server.messages.size());
        // The message is sent first, and the phone number is added to it as "Num tel = ...".
        assertTrue(server.messages.get(0).startsWith("Ma recharge n'est pas arrivée"));
        assertTrue(server.messages.get(0).contains("Num tel = 0612345678"));
        assertEquals(activity.getString(R.string.dialog_title_validation_send_message), dialogTitle());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.settle();
        // Confirming the success dialog returns to MainFragment in the main container.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MainFragment);
    }

    @Test
    public void emptyPhoneIsRefusedWithoutRequest() {
        ContactFragment contact = openContact("", "Bonjour");
        assertEquals(activity.getString(R.string.dialog_title_numbervalidation), dialogTitle());
        // No progress dialog and no server message show that validation stopped before any
        // request.
        assertNull(contact.progressDialog);
        assertTrue(server.messages.isEmpty());
    }

    @Test
    public void faqShowsItsAsset() {
        activity.findViewById(R.id.tutorial_faq_button).performClick();
        Host.settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof FaqAproposFragment);
        assertEquals("FAQ", ((TextView) activity.findViewById(R.id.help_title)).getText().toString());
        WebView page = (WebView) activity.findViewById(R.id.help_content);
        // Checks the HTML actually handed to the WebView rather than the page title alone.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Comment gagner des cloyes"));

        // One press of Back goes one page back.
        shadowOf(page).setCanGoBack(true);
        // The listener is built directly on the fragment shown, so the test feeds it key events
        // itself.
        FaqBackKeyListener back = new FaqBackKeyListener((FaqAproposFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container));
        back.onKey(page, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back.onKey(page, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A down event and an up event are both sent, so the count of 1 means the listener acts on
        // only one of them.
        assertEquals(1, shadowOf(page).getGoBackInvocations());
    }

    @Test
    public void termsOpenFromAPrivateCopyAndAFailureIsShown() {
        activity.onSelectFragment(new HelpFragment());
        Host.settle();
        activity.findViewById(R.id.navigation_bar_activate_navigation).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        // The PDF goes out as a content: URI with read permission granted, so the viewer can open
        // a file that is private to the app.
        assertEquals("application/pdf", viewer.getType());
        assertEquals("content", viewer.getData().getScheme());
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // No app can show a PDF.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.navigation_bar_activate_navigation).performClick();
        assertEquals(activity.getString(R.string.alert_error_message), ShadowToast.getTextOfLatestToast());
    }
}
