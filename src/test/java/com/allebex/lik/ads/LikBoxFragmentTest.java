/*
 * Opens PubActivity as member "1" and clicks the floating menu's second sub-item to show
 * LikBoxFragment in the main container. The tests then press buttons on adapter-built rows and in
 * the dialogs those presses open. Each test compares three things: the fragment's recharges list,
 * the local Recharge table and the LikServer's recharge records. The helpers locate waiting
 * recharges by list position and find a recharge's server record by its id.
 */
package com.allebex.lik.ads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.activeandroid.query.Select;
import com.allebex.lik.Host;
import com.allebex.lik.R;
import com.allebex.lik.newmodel.Recharge;
import com.allebex.lik.newmodel.UserInfoDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.LikServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class LikBoxFragmentTest {
    LikServer server;
    LikBoxFragment box;

    @Before
    public void openLikBoxAsMemberOne() {
        server = Host.server();
        // The Facebook instance is cleared so the member set next is the one in use.
        UserInfoDB.setFacebookInstance(null);
        UserInfoDB.setInstance(new UserInfoDB("1", "0612345678", "IAM"));
        PubActivity activity = Robolectric.buildActivity(PubActivity.class).setup().get();
        // Sub-item index 1 is the LikBox entry; settling lets the fragment load the server's
        // recharges.
        activity.floatingMenu.getSubActionItems().get(1).view.performClick();
        Host.settle();
        box = (LikBoxFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * Builds a new row view from the adapter; clicks act on that view's listeners even though it
     * is not attached to the list.
     */
    View row(int position) {
        return box.listView.getAdapter().getView(position, null, box.listView);
    }

    /**
     * Positions in the fragment's list whose status is "waiting".
     */
    List<Integer> waiting() {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < box.recharges.size(); i++) {
            if (box.recharges.get(i).getStatus().equals("waiting")) positions.add(i);
        }
        return positions;
    }

    /**
     * Matches the server record by its id string and returns null if no record matches.
     */
    Map<String, String> onServer(Recharge recharge) {
        for (Map<String, String> r : server.recharges) {
            if (r.get("id").equals("" + recharge.getIdRecharge())) return r;
        }
        return null;
    }

    @Test
    public void listShowsTheServersRecharges() {
        assertEquals(server.rechargesOf("1").size(), box.listView.getAdapter().getCount());
        assertEquals(server.rechargesOf("1").get(0).get("id"), "" + box.recharges.get(0).getIdRecharge());
    }

    @Test
    public void giftToANineDigitNumberIsRefusedWithoutRequest() {
        Recharge recharge = box.recharges.get(waiting().get(0));
        row(waiting().get(0)).findViewById(R.id.button_send).performClick();
        AlertDialog gift = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) gift.findViewById(R.id.phone_combine)).setText("061234567");
        ((Spinner) gift.findViewById(R.id.type_spinner)).setSelection(1);
        gift.findViewById(R.id.button_gift_r).performClick();
        Host.settle();
        assertEquals(box.getString(R.string.alert_invalid_number), ShadowToast.getTextOfLatestToast());
        // The same dialog is still the latest, so the refusal opened no new one.
        assertSame(gift, ShadowDialog.getLatestDialog());
        assertEquals("waiting", onServer(recharge).get("rechargestatus"));
    }

    @Test
    public void confirmedThreeGRechargeIsStoredAsSent() {
        // The call button opens a confirm dialog, and accepting it should send the recharge to the
        // user's own number.
        Recharge recharge = box.recharges.get(waiting().get(0));
        row(waiting().get(0)).findViewById(R.id.button_call).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        Recharge stored = new Select().from(Recharge.class).where("idRecharge = ?", recharge.getIdRecharge()).executeSingle();
        assertEquals("sent", stored.getStatus());
        assertEquals("3g", stored.getType());
        assertEquals("sent", onServer(recharge).get("rechargestatus"));
        // With no number typed, the recharge goes to the signed-in user's phone.
        assertEquals("0612345678", onServer(recharge).get("rechargetonumber"));
    }

    @Test
    public void unreadableConfirmAnswerShowsANetworkError() {
        // An empty raw answer for "send_recharge" makes the confirm reply unreadable, and a
        // network error toast is expected.
        server.raw.put("send_recharge", "");
        row(waiting().get(0)).findViewById(R.id.button_call).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertEquals(box.getString(R.string.err_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void combiningOneIsRefusedAndThreeAreCombined() {
        List<Integer> waiting = waiting();
        box.combineButton.performClick();
        row(waiting.get(0)).findViewById(R.id.check_box_selected).performClick();
        box.combineButton.performClick();
        Host.settle();
        assertEquals(box.getString(R.string.please_select_more_than_one), ShadowToast.getTextOfLatestToast());
        // The refusal leaves the server's first recharge untouched.
        assertEquals("waiting", server.recharges.get(0).get("rechargestatus"));

        box.combineButton.performClick();
        for (int position : waiting) row(position).findViewById(R.id.check_box_selected).performClick();
        box.combineButton.performClick();
        Host.settle();
        int combined = 0;
        for (Recharge r : box.recharges) if (r.getStatus().equals("combined")) combined++;
        // Three recharges are marked combined, and the first entry's amount becomes 15.
        assertEquals(3, combined);
        assertEquals(15, box.recharges.get(0).getAmount());
        // The list is expected to match the server's count after combining.
        assertEquals(server.rechargesOf("1").size(), box.listView.getAdapter().getCount());
    }
}
