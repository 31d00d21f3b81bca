package com.allebex.lik.push;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.allebex.lik.R;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.Push;
import com.allebex.lik.newmodel.UserInfoDB;

// share push (extra "push": its JSON): sign in to Facebook, then share the push's link for its points
public class PushShareActivity extends Activity implements View.OnClickListener {
    Push push;

    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    private PointsUpdateReceiver receiver;
    private View loginButton;
    private View shareButton;
    private TextView pointsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lik_activity_share);
        // push is rebuilt from the "push" extra's JSON. If the extra is missing, fromJson returns
        // null and the next line throws.
        push = ApiCalls.getGson().fromJson(getIntent().getStringExtra("push"), Push.class);

        ((TextView) findViewById(R.id.lik_message)).setText(push.getmessage());
        pointsView = (TextView) findViewById(R.id.lik_cp);
        loginButton = findViewById(R.id.share_login_button);
        shareButton = findViewById(R.id.share_button);
        loginButton.setOnClickListener(new ShareLoginClickListener(this));
        shareButton.setOnClickListener(this);

        // One CallbackManager serves both the login and share callbacks, and onActivityResult
        // forwards results to it.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new ShareLoginFacebookCallback(this));
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new ShareFacebookCallback(this));

        receiver = new PointsUpdateReceiver(this);
        // Whenever an "updatebar" broadcast is posted, the points text is refreshed while this
        // screen exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("updatebar"));

        // The buttons are set from any session already open, before any login callback changes
        // them.
        updateLoginState(AccessToken.getCurrentAccessToken());
        refreshPoints();
    }

    @Override
    protected void onDestroy() {
        // This matches the registration in onCreate. The receiver holds a reference to this
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the Facebook login and share dialogs never deliver their
        // results to the callbacks.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    // signed in: the share button replaces the login button
    void updateLoginState(AccessToken accessToken) {
        boolean loggedIn = accessToken != null;
        loginButton.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        shareButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    }

    void refreshPoints() {
        pointsView.setText(UserInfoDB.getInstance().getNbPoints() + " " + getString(R.string.cloyes));
    }

    @Override
    public void onClick(View v) {
        // A click does nothing when the dialog cannot show link content.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            shareDialog.show(new ShareLinkContent.Builder().setContentUrl(Uri.parse(push.getdata())).build());
        }
    }
}
