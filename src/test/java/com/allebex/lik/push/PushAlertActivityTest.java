/*
 * Checks PushAlertActivity with the seed's push 8. Opened with the push in the "push" extra, it
 * credits the signed-in member and shows the gift text. Opened with no extras, it shows the push
 * stored under "PUSH" in the shared preferences. PushTests.signIn first copies the member's seed
 * score into the cached user.
 */
package com.allebex.lik.push;

import android.content.Intent;
import android.widget.TextView;

import com.allebex.lik.Host;
import com.allebex.lik.R;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LikServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PushAlertActivityTest {

    @Test
    public void giftAlertAddsItsPointsToTheUser() {
        LikServer server = Host.server();
        PushTests.signIn(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushAlertActivity.class)
                .putExtra("push", PushTests.push(server, "8"));
        PushAlertActivity activity = Robolectric.buildActivity(PushAlertActivity.class, intent).setup().get();

        // 170 is the seed score plus the 50 the message offers, so the seed member is expected to
        // start at 120.
        assertEquals(170, UserInfoDB.getInstance().getNbPoints());
        assertEquals("LIK vous offre 50 cloyes", ((TextView) activity.findViewById(R.id.lik_message)).getText().toString());
        assertEquals("50 cloyes", ((TextView) activity.findViewById(R.id.lik_cp)).getText().toString());
    }

    @Test
    public void withoutExtrasTheStoredPushIsShown() {
        LikServer server = Host.server();
        PushTests.signIn(server);
        // commit writes synchronously, so the stored push is in place before setup runs the
        // activity that reads it.
        Utils.getSharedPrefs(RuntimeEnvironment.getApplication()).edit().putString("PUSH", PushTests.push(server, "8")).commit();
        PushAlertActivity activity = Robolectric.buildActivity(PushAlertActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushAlertActivity.class)).setup().get();

        assertEquals("LIK vous offre 50 cloyes", ((TextView) activity.findViewById(R.id.lik_message)).getText().toString());
    }
}
