/*
 * Checks that choosing Arabic on the language screen stores "ar" in the shared preferences and
 * starts the login screen, whose title then shows in Arabic.
 */
package com.allebex.lik.inscription;

import android.content.Intent;
import android.widget.TextView;

import com.allebex.lik.R;
import com.allebex.lik.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LangueActivityTest {

    @Test
    public void arabicIsStoredAndTheLoginOpensInArabic() {
        LangueActivity activity = Robolectric.buildActivity(LangueActivity.class).setup().get();
        activity.findViewById(R.id.langue_ar).performClick();

        assertEquals("ar", Utils.getSharedPrefs(activity).getString("lang", null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // Builds the login screen from the started intent, so the Arabic title shows that the
        // stored language took effect.
        assertEquals("سجّل الدخول إلى LIK", ((TextView) login.findViewById(R.id.login_title)).getText().toString());
    }
}
