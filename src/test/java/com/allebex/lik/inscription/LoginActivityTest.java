/*
 * Tests the login screen against the stub server and a stubbed Facebook SDK. Phone logins check
 * three outcomes: a known number stores the user and ends on the GPS prompt, an unknown number
 * opens sign-up with that number, and an empty password is refused before any request. The
 * Facebook tests feed a Graph "me" response through GraphAnswer, a fake HTTP connection. They
 * check that a profile fills in the user for the wizard and that an error response starts no
 * screen.
 */
package com.allebex.lik.inscription;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.allebex.lik.Host;
import com.allebex.lik.R;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.Utils;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    LoginActivity activity;

    @Before
    public void start() {
        // The return value is not kept, but the call comes before the activity is built so its
        // requests reach the server.
        Host.server();
        // Emptying the stored users means every login starts with no saved user.
        UserInfoDB.truncate();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills both fields and presses validate. Nothing is settled here, so each test decides how
     * long to wait.
     */
    void login(String tel, String password) {
        activity.telInput.setText(tel);
        activity.passwordInput.setText(password);
        activity.findViewById(R.id.login_validate).performClick();
    }

    @Test
    public void okStoresTheUserAndShowsTheGpsPrompt() {
        // Location permission is granted and GPS turned off, so the flow after a successful login
        // stops at the GPS dialog the test waits for.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        login("0612345678", "lik2024");
        // Polls until the latest alert carries the GPS title; settleUntil returns false if that
        // never happens.
        assertTrue(Host.settleUntil(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && activity.getString(R.string.gps_title).equals(shadowOf(d).getTitle());
            }
        }));
        // The stored user and the saved phone number are checked only after the prompt appears,
        // which shows the login answer was handled.
        assertEquals("1", UserInfoDB.getInstance().getIdUser());
        assertEquals("Alaoui", UserInfoDB.getInstance().getNom());
        assertEquals("0612345678", Utils.getSharedPrefs(activity).getString("tel", null));
    }

    @Test
    public void unknownNumberOpensSignUpWithIt() {
        login("0611112222", "secret");
        // The result is not asserted; if no screen starts, the next line returns null and the test
        // fails there.
        Host.settleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InscrireActivity.class.getName(), next.getComponent().getClassName());
        // The typed number is passed to sign-up as the "tel_login" extra.
        assertEquals("0611112222", next.getStringExtra("tel_login"));
    }

    @Test
    public void emptyPasswordIsRefusedWithoutRequest() {
        login("0612345678", "");
        assertEquals(activity.getString(R.string.login_pwd_required), activity.passwordInput.getError().toString());
        // A null progress dialog shows no request was started.
        assertNull(activity.progressDialog);
    }

    @Test
    public void graphProfilePrefillsTheWizardUser() throws Exception {
        // Facebook's part: the sign-in result, then the Graph "me" answer (nothing leaves the test)
        AccessToken token = facebookToken();
        // The sign-in success is delivered first; the profile request follows as a separate Graph
        // call.
        new LoginFacebookCallback(activity).onSuccess(new LoginResult(token, new HashSet<String>(), new HashSet<String>()));
        GraphRequest me = GraphRequest.newMeRequest(token, new LoginFacebookProfileCallback(activity));
        // Runs the request synchronously against GraphAnswer, so the profile callback has run
        // before the assertions.
        GraphRequest.executeConnectionAndWait(new GraphAnswer("{\"id\":\"4242\",\"first_name\":\"Nadia\","
                + "\"last_name\":\"Tazi\",\"gender\":\"female\",\"email\":\"nadia@example.ma\"}"), Collections.singletonList(me));

        UserInfoDB user = UserInfoDB.getInstance();
        assertEquals("Nadia", user.getPrenom());
        assertEquals("Tazi", user.getNom());
        // Graph's "female" is stored as "Femme".
        assertEquals("Femme", user.getGender());
        assertEquals("nadia@example.ma", user.getEmail());
        assertEquals(WizardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void graphErrorOpensNoWizard() throws Exception {
        AccessToken token = facebookToken();
        String error = "{\"error\":{\"message\":\"Session expired\",\"type\":\"OAuthException\",\"code\":190}}";
        // Both the sign-up and the login profile callbacks receive the same OAuthException
        // response.
        InscrireActivity signUp = Robolectric.buildActivity(InscrireActivity.class).setup().get();
        GraphRequest.executeConnectionAndWait(new GraphAnswer(error), Collections.singletonList(
                GraphRequest.newMeRequest(token, new InscrireFacebookProfileCallback(signUp))));
        GraphRequest.executeConnectionAndWait(new GraphAnswer(error), Collections.singletonList(
                GraphRequest.newMeRequest(token, new LoginFacebookProfileCallback(activity))));
        // Neither activity may start anything after an error response.
        assertNull(shadowOf(signUp).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A signed-in Facebook user; the SDK's background work is dropped. */
    private static AccessToken facebookToken() {
        // Every runnable handed to this executor is dropped, so the SDK's background tasks never
        // run during the test.
        FacebookSdk.setExecutor(new Executor() {
            public void execute(Runnable r) {
            }
        });
        // The user id "4242" matches the "id" in the Graph response fed later; the last six
        // arguments are null.
        return new AccessToken("t0k3n", FacebookSdk.getApplicationId(), "4242",
                null, null, null, null, null, null);
    }

    /** Graph's HTTP answer as the SDK reads it. */
    static class GraphAnswer extends HttpURLConnection {
        /**
         * Returned as the response body to every read.
         */
        final String body;

        GraphAnswer(String body) throws Exception {
            // The URL is only stored by the connection; connect does nothing, so no request goes
            // out.
            super(new URL("https://graph.facebook.com/me"));
            this.body = body;
        }

        /**
         * Always 200, so the SDK parses the body, including one that carries a Graph error object.
         */
        public int getResponseCode() {
            return 200;
        }

        /**
         * A fresh stream on each call, encoded with the platform default charset.
         */
        public InputStream getInputStream() {
            return new ByteArrayInputStream(body.getBytes());
        }

        public void connect() {
        }

        public void disconnect() {
        }

        public boolean usingProxy() {
            return false;
        }
    }
}
