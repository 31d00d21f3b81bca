/*
 * Tests the profile screen hosted in PubActivity against the stub server. Setup installs member
 * "1" from the server as the current user, opens the fragment, settles and picks a civility. Each
 * test then edits fields and presses save. The tests check that a valid change reaches both the
 * server and the local user, that a phone number already in use blocks saving, and that an empty
 * name is refused before any request.
 */
package com.allebex.lik.inscription;

import android.app.AlertDialog;

import com.allebex.lik.Host;
import com.allebex.lik.R;
import com.allebex.lik.ads.PubActivity;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.UserInfoDB;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import server.LikServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfilUserFragmentTest {
    LikServer server;
    ProfilUserFragment fragment;

    @Before
    public void open() {
        server = Host.server();
        UserInfoDB.truncate();
        // Built from the server's own record, so the form starts from data that agrees with the
        // server.
        UserInfoDB.setInstance(ApiCalls.getGson().fromJson(new JSONObject(server.member("1")).toString(), UserInfoDB.class));
        PubActivity activity = Robolectric.buildActivity(PubActivity.class).setup().get();
        fragment = new ProfilUserFragment();
        activity.onSelectFragment(fragment);
        Host.settle();
        // Set after settling, once the fragment's views exist.
        fragment.civiliteSpinner.setSelection(1);
    }

    void save() {
        fragment.getView().findViewById(R.id.profil_save).performClick();
    }

    /**
     * Returns null when no alert has been shown yet, so it can be polled safely.
     */
    static String alertMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }

    @Test
    public void validChangeIsSavedAndTheUserUpdated() {
        fragment.nomInput.setText("Alaoui Idrissi");
        fragment.villeSpinner.setSelection(2);
        save();
        // The polling ends once the success message appears; the stored values are checked only
        // after that.
        assertTrue(Host.settleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return fragment.getString(R.string.profil_updated).equals(alertMessage());
            }
        }));
        assertEquals("Alaoui Idrissi", server.member("1").get("memberlastname"));
        assertEquals("Alaoui Idrissi", UserInfoDB.getInstance().getNom());
        // City position 2 is stored as the id "2".
        assertEquals("2", UserInfoDB.getInstance().getVille());
    }

    @Test
    public void takenNumberBlocksSaving() {
        fragment.phoneInput.setText("0698765432");
        // The number check runs in the background, so saving waits for its result to arrive.
        Host.settleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return fragment.validationMessage != null;
            }
        });
        save();
        Host.settle();
        assertEquals(fragment.getString(R.string.phone_already_in_db), alertMessage());
        // The server's number is unchanged, so the blocked save never reached it.
        assertEquals("0612345678", server.member("1").get("memberphonenumber"));
    }

    @Test
    public void emptyNameIsRefusedWithoutRequest() {
        fragment.nomInput.setText("");
        save();
        assertEquals(fragment.getString(R.string.profil_nom_required), fragment.nomInput.getError().toString());
        // A null progress dialog shows validation stopped before any request.
        assertNull(fragment.progressDialog);
    }
}
