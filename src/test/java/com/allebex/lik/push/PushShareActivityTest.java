/*
 * Runs a Facebook share of the seed's push 6 from PushShareActivity. Clicking share_button must
 * start an activity for a result, and the test answers that request with a successful protocol
 * result carrying a post id. After the answer is handled, a sent statistic for push 6 must exist.
 * The server's score and the cached user's points must both read 130.
 */
package com.allebex.lik.push;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.activeandroid.query.Select;
import com.allebex.lik.Host;
import com.allebex.lik.R;
import com.allebex.lik.newmodel.StatistiquePubBD;
import com.allebex.lik.newmodel.UserInfoDB;
import com.facebook.AccessToken;
import com.facebook.internal.NativeProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import server.LikServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushShareActivityTest {

    @Test
    public void shareSuccessRecordsTheStatisticAndCreditsThePoints() {
        LikServer server = Host.server();
        PushTests.signIn(server);
        // installed with its INTERNET permission, and signed in to Facebook already
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        AccessToken.setCurrentAccessToken(new AccessToken("token", RuntimeEnvironment.getApplication().getString(R.string.facebook_app_id),
                "42", Arrays.asList("public_profile"), null, null, null, null, null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushShareActivity.class)
                .putExtra("push", PushTests.push(server, "6"));
        PushShareActivity activity = Robolectric.buildActivity(PushShareActivity.class, intent).setup().get();

        activity.findViewById(R.id.share_button).performClick();
        // Facebook's share dialog answers the activity with the post it made
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Bundle post = new Bundle();
        post.putString("postId", "42_1");
        // createProtocolResultIntent wraps the bundle as the SDK's reply to that same request, so
        // the activity's result handling sees a completed share.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                NativeProtocol.createProtocolResultIntent(request.intent, post, null));
        Host.settle();

        StatistiquePubBD sent = new Select().from(StatistiquePubBD.class).where("idPub = ? AND sent = ?", "6", 1).executeSingle();
        assertNotNull(sent);
        // 130 is the seed's 120 plus this share's credit. The server's score and the local points
        // are each checked, so both the server update and the cached copy must happen.
        assertEquals("130", server.member("1").get("memberscore"));
        assertEquals(130, UserInfoDB.getInstance().getNbPoints());
    }
}
