/*
 * Walks the tutorial from the registration wizard through to the ad screen. The activity is
 * started with the "wizard" extra and GPS turned off, and every page is paged through with the
 * next button. Finishing opens a location dialog, then the settings screen, whose result brings up
 * an ad dialog. Accepting that dialog shows a toast, starts PubActivity and finishes the tutorial.
 */
package com.allebex.lik.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.allebex.lik.R;
import com.allebex.lik.ads.PubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void afterRegistrationTheDialogsLeadToPubActivity() {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, pressing finish is expected to open the location dialog rather than skip
        // it.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TutorialActivity.class).putExtra("wizard", true);
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class, start).setup().get();
        // Idling the main looper lets the pages be added before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // There is one page per tutorial title, so changing the titles array changes how many
        // clicks the loop makes.
        int pages = activity.pagesContainer.getChildCount();
        assertEquals(activity.getResources().getStringArray(R.array.tutorial_titles).length, pages);
        // Starting from page one, pages - 1 clicks reach the last page. With 5 titles that is 4
        // clicks, and the last page shows the finish label.
        for (int i = 1; i < pages; i++) {
            activity.nextButton.performClick();
        }
        assertEquals(activity.getString(R.string.finish), activity.nextButton.getText().toString());
        activity.nextButton.performClick();

        // Location dialog: OK opens the settings, whose result brings the ad dialog.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // The result is RESULT_CANCELED, so the ad dialog has to follow whatever the settings
        // screen returned.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        AlertDialog pub = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.msg_pub_wizard), shadowOf(pub).getMessage().toString());
        pub.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.toast), ShadowToast.getTextOfLatestToast());
        assertEquals(PubActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
