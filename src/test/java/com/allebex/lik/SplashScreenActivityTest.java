/*
 * Checks that Robolectric runs SplashScreenActivity under the app's own LIKApplication, with the
 * test server from Host.server() set up first.
 */
package com.allebex.lik;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void startsWithTheAppsOwnApplication() {
        Host.server();
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof LIKApplication);
    }
}
