package com.allebex.lik.push;

import android.content.Intent;

import com.activeandroid.query.Select;
import com.allebex.lik.Host;
import com.allebex.lik.R;
import com.allebex.lik.ads.PubActivity;
import com.allebex.lik.newmodel.StatistiquePubBD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LikServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushInteractifJsBridgeTest {

    @Test
    public void pagesRewardCallRecordsTheStatistic() {
        LikServer server = Host.server();
        PushTests.signIn(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PubActivity.class)
                .putExtra("push", PushTests.push(server, "3"));
        PubActivity activity = Robolectric.buildActivity(PubActivity.class, intent).setup().get();
        Host.settle();
        PushInteractifFragment fragment = (PushInteractifFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);

        // the quiz page's "Valider" button calls jsBridge.reward()
        ((PushInteractifJsBridge) shadowOf(fragment.webView).getJavascriptInterface("jsBridge")).reward();
        Host.settle();

        StatistiquePubBD sent = new Select().from(StatistiquePubBD.class).where("idPub = ? AND sent = ?", "3", 1).executeSingle();
        assertNotNull(sent);
        assertEquals("interactif_push", sent.getType());
        assertEquals("135", server.member("1").get("memberscore"));
    }
}
