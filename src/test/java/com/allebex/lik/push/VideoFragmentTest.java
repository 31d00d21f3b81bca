/*
 * Tests VideoFragment as shown for the seed's push 2. A video played through must end in a sent
 * video_push statistic, with 140 points on the server and in the cached user. A seek must be
 * undone and the warning dialog shown.
 */
package com.allebex.lik.push;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.activeandroid.query.Select;
import com.allebex.lik.Host;
import com.allebex.lik.R;
import com.allebex.lik.ads.PubActivity;
import com.allebex.lik.newmodel.StatistiquePubBD;
import com.allebex.lik.newmodel.UserInfoDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import server.LikServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    /** The member signed in, and the video push opened as its notification does. */
    private VideoFragment open(LikServer server) {
        PushTests.signIn(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PubActivity.class)
                .putExtra("push", PushTests.push(server, "2"));
        PubActivity activity = Robolectric.buildActivity(PubActivity.class, intent).setup().get();
        Host.settle();
        // The cast assumes push 2 opens a VideoFragment; any other fragment throws a
        // ClassCastException here.
        return (VideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void videoPlayedToItsEndIsSentAndCredited() {
        LikServer server = Host.server();
        VideoFragment fragment = open(server);
        fragment.player.play();
        // idleFor moves the main looper's clock forward 31 s and runs the tasks due in that span.
        // The test relies on the player reaching its end within those 31 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Host.settle();

        StatistiquePubBD sent = new Select().from(StatistiquePubBD.class).where("idPub = ? AND sent = ?", "2", 1).executeSingle();
        assertNotNull(sent);
        assertEquals("video_push", sent.getType());
        assertEquals("140", server.member("1").get("memberscore"));
        assertEquals(140, UserInfoDB.getInstance().getNbPoints());
    }

    @Test
    public void seekIsRefusedWithTheWarning() {
        VideoFragment fragment = open(Host.server());
        fragment.player.play();
        // The seek jumps to 20000 ms. After idle runs the posted work, the position divided by
        // 1000 must be 0, that is, back within the first second.
        fragment.player.seekToMillis(20000);
        shadowOf(Looper.getMainLooper()).idle();

        // This is the most recent dialog shown; if none was shown it is null, and shadowOf below
        // fails.
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(fragment.getString(R.string.alert_dialog_message_warning), shadowOf(warning).getMessage().toString());
        assertEquals(0, fragment.player.getCurrentTimeMillis() / 1000);
    }
}
