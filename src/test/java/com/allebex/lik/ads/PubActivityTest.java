/*
 * Starts PubActivity as member "1" with 120 points and takes the MainFragment feed from the main
 * container. Each test lets the feed load from LikServer, then acts on its list, its refresh
 * layout or the floating menu. Afterwards it checks which fragment fills the container, which
 * activity was started and what the points bar shows.
 */
package com.allebex.lik.ads;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import com.allebex.lik.Host;
import com.allebex.lik.R;
import com.allebex.lik.newmodel.Push;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import server.LikServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PubActivityTest {
    LikServer server;
    PubActivity activity;
    MainFragment feed;

    @Before
    public void startAsMemberOne() {
        server = Host.server();
        UserInfoDB.setFacebookInstance(null);
        UserInfoDB user = new UserInfoDB("1", "0612345678", "IAM");
        user.setNbPoints(120);
        // 120 is the baseline that the points test raises to 150.
        UserInfoDB.setInstance(user);
        activity = Robolectric.buildActivity(PubActivity.class).setup().get();
        feed = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void feedShowsTheServersPushes() {
        Host.settle();
        List<Map<String, String>> pushes = server.pushes;
        // One feed row is expected per server push, and the first row's title is that push's
        // cpmessage.
        assertEquals(pushes.size(), feed.listView.getAdapter().getCount());
        TextView title = (TextView) feed.listView.getAdapter().getView(0, null, feed.listView).findViewById(R.id.pub_box_title);
        assertEquals(pushes.get(0).get("cpmessage"), title.getText().toString());
    }

    @Test
    public void failedRefreshShowsItsMessageAndStopsTheSpinner() throws Exception {
        Host.settle();
        server.pushes.add(null); // a record the server cannot read: get_pushs fails with 500
        // The refresh listener is private in SwipeRefreshLayout, so it is read by reflection and
        // called as a swipe would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(feed.refreshLayout)).onRefresh();
        // The spinner is on right after the call, before the failing request finishes.
        assertTrue(feed.refreshLayout.isRefreshing());
        Host.settle();
        assertEquals(activity.getString(R.string.err_refresh), ShadowToast.getTextOfLatestToast());
        assertFalse(feed.refreshLayout.isRefreshing());
    }

    @Test
    public void tapOnAnExpiredPushOpensNothing() {
        Host.settle();
        // The last push whose expiration starts with "2020" is used, so the server data must
        // include one.
        int expired = -1;
        for (int i = 0; i < feed.pushs.size(); i++) {
            if (feed.pushs.get(i).getCpExpirationDate().startsWith("2020")) expired = i;
        }
        feed.listView.performItemClick(feed.listView.getAdapter().getView(expired, null, feed.listView), expired, expired);
        Host.settle();
        // Tapping an expired push changes nothing: the feed stays and no activity starts.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MainFragment);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void linkPushButtonOpensItsLinkAndShowsTheFeedAgain() {
        Host.settle();
        int link = -1;
        // The last "link_push" in the feed is used.
        for (int i = 0; i < feed.pushs.size(); i++) {
            if (feed.pushs.get(i).gettype().equals("link_push")) link = i;
        }
        feed.listView.performItemClick(feed.listView.getAdapter().getView(link, null, feed.listView), link, link);
        Host.settle();
        android.support.v4.app.Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The link page replaces the feed; its button should open the push's data as an
        // ACTION_VIEW URI and bring the feed back.
        page.getView().findViewById(R.id.push_link_button).performClick();
        Host.settle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(feed.pushs.get(link).getdata(), opened.getDataString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MainFragment);
    }

    @Test
    public void pointsBroadcastRedrawsTheBar() {
        Push push = new Push();
        push.setpoints("30");
        // A push worth "30" points is added to the 120 set in setup, giving 150. Settling lets the
        // update reach the activity before the bar is read.
        Utils.calculatePointAndUpdateBar(push, activity);
        Host.settle();
        assertEquals(150, activity.pointsBar.getProgress());
        assertEquals("150 / 1000 cloyes", activity.pointsText.getText().toString());
    }

    @Test
    public void menusLikBoxEntryShowsLikBox() {
        // The menu is opened first so the test can check that picking an entry closes it.
        activity.floatingMenu.open(false);
        activity.floatingMenu.getSubActionItems().get(1).view.performClick();
        Host.settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof LikBoxFragment);
        assertFalse(activity.floatingMenu.isOpen());
    }
}
