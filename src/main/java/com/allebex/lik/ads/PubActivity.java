/*
 * Shows the user's points in a bar, hosts the push feed and the screens opened from it in one
 * container, and builds a circular floating menu with five labelled sub-buttons. onCreate wires
 * things in a fixed order: views, menu, the Facebook share callback, a local "updatebar" receiver,
 * a first points draw and the version check, then, on a fresh start only, the feed plus any push
 * carried by the launching intent. Later intents reach the same openPushExtra through onNewIntent.
 * loadFragment maps a push type to a fragment on the back stack or to a separate activity.
 */
package com.allebex.lik.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.share.widget.ShareDialog;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;
import com.allebex.lik.LIKApplication;
import com.allebex.lik.R;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.Push;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.push.PushAlertActivity;
import com.allebex.lik.push.PushDownloadFragment;
import com.allebex.lik.push.PushImageFragment;
import com.allebex.lik.push.PushInteractifFragment;
import com.allebex.lik.push.PushLinkFragment;
import com.allebex.lik.push.PushNipoFragment;
import com.allebex.lik.push.PushShareActivity;
import com.allebex.lik.push.VideoFragment;
import com.allebex.lik.util.ConnectionDetector;
import com.allebex.lik.util.Utils;

/**
 * The main screen: the points bar, the push feed and the screens opened from it in the main
 * container, and the floating menu.
 */
public class PubActivity extends AppCompatActivity {

    /** The overlay faded in behind the open menu; built on the first open. */
    Circle circleView;
    /** Holds the overlay; visible only while the menu is open. */
    FrameLayout overlayContainer;
    /**
     * Assigned in buildMenu; read by Circle.onDraw for its centre and radius, and by
     * onSelectFragment, which closes it before switching screens.
     */
    FloatingActionMenu floatingMenu;
    ProgressBar pointsBar;
    TextView pointsText;
    CallbackManager callbackManager;
    /**
     * One instance for the activity's whole life: it is registered in onCreate and the same object
     * is unregistered in onDestroy, so it must not be replaced.
     */
    private PointsUpdateReceiver receiver = new PointsUpdateReceiver(this);

    /** A translucent disc centred on the menu button, a little wider than the open menu. */
    public static class Circle extends View {
        final PubActivity activity;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public Circle(PubActivity activity, Context context) {
            super(context);
            this.activity = activity;
            // ARGB colour: alpha cc (204 of 255, about 80% opaque) over the feed's blue.
            paint.setColor(Color.parseColor("#cc45c0f9"));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Point center = activity.floatingMenu.getActionViewCenter();
            // The radius is scaled at each draw: a menu radius of 100 px gives a disc of 160 px
            // around the button's current centre.
            canvas.drawCircle(center.x, center.y, activity.floatingMenu.getRadius() * 1.6f, paint);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setLocale(this);
        setContentView(R.layout.activity_pub);
        // The bar starts hidden; showActionBar and onBackPressed switch it later.
        getSupportActionBar().hide();

        overlayContainer = (FrameLayout) findViewById(R.id.main_overlay);
        pointsBar = (ProgressBar) findViewById(R.id.main_points_bar);
        pointsText = (TextView) findViewById(R.id.main_points_text);
        // Must run before anything that reads floatingMenu, such as onSelectFragment, which
        // openPushExtra below can reach.
        buildMenu();

        // The share callback is tied to this manager, which receives activity results in
        // onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        new ShareDialog(this).registerCallback(callbackManager, new FacebookShareCallback(this));

        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("updatebar"));
        // Draws once from the stored user; any later redraw needs another call to updatePoints.
        updatePoints();
        saveVersion();

        // On recreation the fragment manager restores the container and back stack itself; adding
        // the feed again would stack a duplicate and reopen the launching push.
        if (savedInstanceState == null) {
            // replace without addToBackStack makes the feed the bottom screen, so back from it
            // leaves the activity.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new MainFragment()).commit();
            openPushExtra(getIntent());
        }
        if (!ConnectionDetector.isConnectingToInternet()) {
            // Retrying restarts the screen, which reloads the feed; back does the same.
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.alert_internet_connection)
                    .setMessage(R.string.alert_internet_message)
                    .setPositiveButton(R.string.alert_ok, new DismissAndRestartListener(this))
                    .setNegativeButton(R.string.Cancel, new DismissDialogListener(this))
                    .create();
            dialog.setOnCancelListener(new RestartOnCancelListener(this));
            dialog.show();
        }
    }

    private void buildMenu() {
        TextView icon = new TextView(this);
        icon.setText(R.string.main_menu_open);
        icon.setTextSize(28);
        icon.setGravity(Gravity.CENTER);
        FloatingActionButton button = new FloatingActionButton.Builder(this).setContentView(icon).build();

        // One builder serves every item; menuItem gives it a new label before each build.
        SubActionButton.Builder builder = new SubActionButton.Builder(this);
        floatingMenu = new FloatingActionMenu.Builder(this)
                .addSubActionView(menuItem(builder, R.string.main_menu_profile, new ProfileOpenListener(this)))
                .addSubActionView(menuItem(builder, R.string.main_menu_likbox, new LikBoxOpenListener(this)))
                .addSubActionView(menuItem(builder, R.string.main_menu_help, new HelpOpenListener(this)))
                .addSubActionView(menuItem(builder, R.string.main_menu_tutorial, new TutorialOpenListener(this)))
                .addSubActionView(menuItem(builder, R.string.main_menu_share, new ShareClickListener(this)))
                .setStateChangeListener(new FabMenuStateListener(this))
                .attachTo(button)
                .build();
    }

    /**
     * Builds one sub-button with a small centred label; the listener goes on the built view, not
     * on the label.
     */
    private View menuItem(SubActionButton.Builder builder, int text, View.OnClickListener listener) {
        TextView label = new TextView(this);
        label.setText(text);
        label.setTextSize(10);
        label.setGravity(Gravity.CENTER);
        View item = builder.setContentView(label).build();
        item.setOnClickListener(listener);
        return item;
    }

    /** Sends the user with the app's version when it changed; it is stored even when that fails. */
    private void saveVersion() {
        UserInfoDB user = UserInfoDB.getInstance();
        String version = LIKApplication.getVersion();
        // Example: stored "1.2", package "1.3" sends the user; a null stored version also differs
        // and sends. If getVersion fell back to "" and "" is stored, nothing is sent.
        if (!version.equals(user.getVersion())) {
            // Set before the request, so both listeners get a user that already carries the new
            // version.
            user.setVersion(version);
            ApiCalls.updateContact(user, new UserInfoSaveListener(this, user), new VersionSaveErrorListener(this, user, version));
        }
    }

    /** A notification opens the screen with its push in the "push" extra. */
    private void openPushExtra(Intent intent) {
        // Intents without "push" are ignored, and the screen just shows the feed.
        if (intent.hasExtra("push")) {
            loadFragment(ApiCalls.getGson().fromJson(intent.getStringExtra("push"), Push.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls return this newest intent, not the one that created the activity.
        setIntent(intent);
        openPushExtra(intent);
    }

    /** Shows a screen in the main container; back returns to the previous one. */
    public void onSelectFragment(Fragment fragment) {
        if (floatingMenu.isOpen()) {
            // Closing with animation first keeps the open menu and its overlay from staying over
            // the new screen.
            floatingMenu.close(true);
        }
        // Unlike the feed added in onCreate, each screen goes on the back stack, so back pops to
        // the previous one.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment)
                .addToBackStack(null).commit();
    }

    /** Opens the push's screen for its type. */
    public void loadFragment(Push push) {
        // Serialized once; only the two activity cases use it, under the "push" key that
        // openPushExtra reads.
        String json = ApiCalls.getGson().toJson(push);
        // A null type throws NullPointerException in this string switch; an unknown type reaches
        // default and nothing opens.
        switch (push.gettype()) {
            case "image_push":
            case "geo_push":
                onSelectFragment(PushImageFragment.newInstance(push));
                break;
            case "interactif_push":
                onSelectFragment(PushInteractifFragment.newInstance(push));
                break;
            case "download_push":
                onSelectFragment(PushDownloadFragment.newInstance(push));
                break;
            case "link_push":
                onSelectFragment(PushLinkFragment.newInstance(push));
                break;
            case "video_push":
                onSelectFragment(VideoFragment.newInstance(push));
                break;
            case "nipo_push":
                onSelectFragment(PushNipoFragment.newInstance(push));
                break;
            case "share_push":
                startActivity(new Intent(this, PushShareActivity.class).putExtra("push", json));
                break;
            // The same five types as GCMIntentService.ALERT_TYPES, but here the push travels as
            // JSON in the "push" extra.
            case "gift_push":
            case "message_push":
            case "block_push":
            case "unblock_push":
            case "parrain_push":
                startActivity(new Intent(this, PushAlertActivity.class).putExtra("push", json));
                break;
            default:
                break;
        }
    }

    /** The web push shows the action bar; going back to the feed hides it again. */
    public void showActionBar() {
        getSupportActionBar().show();
    }

    @Override
    public void onBackPressed() {
        // super pops the back stack or finishes; the bar is hidden whichever screen remains.
        super.onBackPressed();
        getSupportActionBar().hide();
    }

    /** Redraws the points bar from the current user. */
    void updatePoints() {
        int max = Utils.getMaxPoints(this);
        int points = UserInfoDB.getInstance().getNbPoints();
        // Max before progress: ProgressBar clamps progress to the current max, so with an old max
        // of 100, new max 500 and 300 points, the other order would leave the bar at 100.
        pointsBar.setMax(max);
        pointsBar.setProgress(points);
        pointsText.setText(getString(R.string.main_points, points, max));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to Facebook so the share callback can fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Pairs the registration in onCreate, and runs before super tears the activity down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
