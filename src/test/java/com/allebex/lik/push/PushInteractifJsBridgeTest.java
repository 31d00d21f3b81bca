/*
 * Opens the seed's push 3 in PubActivity and tests the quiz fragment placed in main_container. The
 * page's JavaScript reward call must store a sent statistic and raise the member's score on the
 * server. The fragment's WebViewClient must keep the server's own pages in the WebView and hand
 * other sites to a browser intent. It must also cancel the page on a certificate error. openQuiz
 * fills the two fields, so the second test can read the server base and the activity's started
 * intents.
 */
package com.allebex.lik.push;

import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;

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
import org.robolectric.shadow.api.Shadow;

import server.LikServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushInteractifJsBridgeTest {

    LikServer server;
    PubActivity activity;

    private PushInteractifFragment openQuiz() {
        server = Host.server();
        PushTests.signIn(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PubActivity.class)
                .putExtra("push", PushTests.push(server, "3"));
        activity = Robolectric.buildActivity(PubActivity.class, intent).setup().get();
        Host.settle();
        // The cast assumes push 3 is shown as a PushInteractifFragment; any other fragment ends
        // the test with a ClassCastException.
        return (PushInteractifFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void pagesRewardCallRecordsTheStatistic() {
        PushInteractifFragment fragment = openQuiz();

        // the quiz page's "Valider" button calls jsBridge.reward()
        ((PushInteractifJsBridge) shadowOf(fragment.webView).getJavascriptInterface("jsBridge")).reward();
        Host.settle();

        // The row must have sent set to 1, not merely exist. The expected 135 is the seed's 120
        // plus this reward.
        StatistiquePubBD sent = new Select().from(StatistiquePubBD.class).where("idPub = ? AND sent = ?", "3", 1).executeSingle();
        assertNotNull(sent);
        assertEquals("interactif_push", sent.getType());
        assertEquals("135", server.member("1").get("memberscore"));
    }

    @Test
    public void otherSitesOpenInTheBrowserAndCertificateErrorsStopThePage() {
        PushInteractifFragment fragment = openQuiz();
        WebViewClient client = shadowOf(fragment.webView).getWebViewClient();
        String next = server.base + "/page/quiz.html?step=2";
        // A page under the test server's base is expected to load inside the WebView, as the last
        // loaded URL then shows.
        client.shouldOverrideUrlLoading(fragment.webView, next);
        assertEquals(next, shadowOf(fragment.webView).getLastLoadedUrl());
        // Clearing the recorded intents first makes sure the intent read below is the one started
        // for the foreign URL.
        shadowOf(activity).clearNextStartedActivities();
        client.shouldOverrideUrlLoading(fragment.webView, "https://example.com/promo");
        // The last loaded URL is still the quiz step, which proves the foreign page did not load
        // in the WebView.
        assertEquals(next, shadowOf(fragment.webView).getLastLoadedUrl());
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/promo", browser.getDataString());

        // Shadow.newInstanceOf gives a handler whose cancel and proceed calls Robolectric records.
        // The client must cancel on an untrusted certificate and must not proceed.
        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        client.onReceivedSslError(fragment.webView, handler, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, next));
        assertTrue(shadowOf(handler).wasCancelCalled());
        assertFalse(shadowOf(handler).wasProceedCalled());
    }
}
