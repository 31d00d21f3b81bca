/*
 * Login screen. The Saripaar validator checks the number and password fields, and its success
 * callback builds a UserInfoDB and sends it with ApiCalls.Login. The forgot-password button sends
 * the trimmed number with ApiCalls.OublierPasswd instead. Both requests open a non-cancelable
 * progress dialog kept in progressDialog, which showErrorDialog later dismisses. The Facebook
 * LoginButton reports through callbackManager, and a token leads to a Graph profile request. The
 * GPS check in buildAlertMessageNoGps and the permission result for request code 15 both end in
 * openPubActivity, which clears the task and finishes this screen.
 */
package com.allebex.lik.inscription;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.login.widget.LoginButton;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Regex;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.allebex.lik.R;
import com.allebex.lik.ads.PubActivity;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.Utils;

import java.util.Arrays;

/**
 * Sign-in with phone number and password or Facebook; also forgot password, sign-up and contact.
 */
public class LoginActivity extends AppCompatActivity implements Validator.ValidationListener {

    /**
     * Checked first (order 1): ten digits starting with 06 or 07. "0612345678" passes, while
     * "0512345678" and "612345678" fail.
     */
    @Regex(order = 1, pattern = "^0[67][0-9]{8}$", messageResId = R.string.alert_invalid_number)
    EditText telInput;
    /**
     * Checked second. onValidationFailed receives a single view and rule, so one field shows an
     * error at a time.
     */
    @Required(order = 2, messageResId = R.string.login_pwd_required)
    EditText passwordInput;
    ProgressDialog progressDialog;
    UserInfoDB userInfo;
    LoginButton loginButton;
    Validator validator;
    CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        telInput = (EditText) findViewById(R.id.login_tel);
        passwordInput = (EditText) findViewById(R.id.login_password);

        // The rules are read from this activity's annotated fields, which is why telInput and
        // passwordInput are found above before any validation can run.
        validator = new Validator(this);
        validator.setValidationListener(this);
        findViewById(R.id.login_validate).setOnClickListener(new LoginValidateClickListener(this));
        findViewById(R.id.login_forgot).setOnClickListener(new ForgotPasswordClickListener(this));
        findViewById(R.id.login_register).setOnClickListener(new LoginWizardClickListener(this));
        findViewById(R.id.login_contact).setOnClickListener(new OpenContactClickListener(this));

        callbackManager = CallbackManager.Factory.create();
        loginButton = (LoginButton) findViewById(R.id.login_fb_button);
        loginButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_birthday"));
        loginButton.registerCallback(callbackManager, new LoginFacebookCallback(this));
        findViewById(R.id.login_facebook).setOnClickListener(new LoginButtonClickListener(this));
    }

    @Override
    public void onValidationSucceeded() {
        // Shown before the request is sent; showErrorDialog is what dismisses it.
        showProgress(R.string.login_progress);
        // A new userInfo is made on each attempt, so it holds only the number, password and SIM id
        // of the latest login sent.
        userInfo = new UserInfoDB();
        userInfo.setTel(telInput.getText().toString());
        userInfo.setPwd(passwordInput.getText().toString());
        userInfo.setSimId(Utils.getUserSimID(this));
        ApiCalls.Login(userInfo, new LoginResponseListener(this), new LoginErrorListener(this));
    }

    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        ((EditText) failedView).setError(failedRule.getFailureMessage());
        failedView.requestFocus();
    }

    /** Forgot password: the typed number gets its password back; an empty number is refused. */
    final void sendForgotPassword() {
        // The number is trimmed, so a field of spaces counts as empty. The regex rule is not
        // applied on this path, so a badly formed number reaches the server, which answers "-4".
        String tel = telInput.getText().toString().trim();
        if (tel.isEmpty()) {
            telInput.setError(getString(R.string.forgot_tel_required));
            telInput.requestFocus();
            return;
        }
        showProgress(R.string.forgot_sending);
        // Network errors share LoginErrorListener with the login request.
        ApiCalls.OublierPasswd(tel, new ForgotPasswordResponseListener(this), new LoginErrorListener(this));
    }

    /**
     * Each call builds a new dialog and stores it in progressDialog, the only reference
     * showErrorDialog dismisses. It is not cancelable, so the user waits for a reply.
     */
    private void showProgress(int message) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(message));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    final void showErrorDialog(int title, int message) {
        // progressDialog is null until showProgress has run once, for example when a Facebook
        // error arrives before any request was made.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok_item, new NoOpDialogClickListener(this))
                .create().show();
    }

    /** A Facebook sign-in asks Graph for the profile, which prefills the wizard. */
    final void onSessionStateChanged(AccessToken accessToken, Exception exception) {
        // Same flow as in InscrireActivity, except that a failure here shows the error dialog
        // instead of a toast.
        if (accessToken != null) {
            GraphRequest request = GraphRequest.newMeRequest(accessToken, new LoginFacebookProfileCallback(this));
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,first_name,last_name,gender,email,birthday");
            request.setParameters(parameters);
            request.executeAsync();
        } else if (exception != null) {
            showErrorDialog(R.string.erreur, R.string.connexion_err);
        }
    }

    /** With GPS off the user is asked to turn it on; either way the ads screen follows. */
    final void buildAlertMessageNoGps() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // If GPS is already on there is no dialog, and the ads screen opens at once.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            openPubActivity();
            return;
        }
        // This dialog is not cancelable, so the user must choose: OK hands over to
        // LocationSettingsClickListener, and Cancel goes straight to the ads screen.
        new AlertDialog.Builder(this)
                .setTitle(R.string.gps_title)
                .setMessage(R.string.msg_gps_activer)
                .setCancelable(false)
                .setPositiveButton(R.string.Ok, new LocationSettingsClickListener(this))
                .setNegativeButton(R.string.Cancel, new OpenPubClickListener(this))
                .create().show();
    }

    final void openPubActivity() {
        Intent intent = new Intent(this, PubActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity of the task, so Back from the ads
        // screen does not return here; finish() also ends this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted here, so the ads screen opens whether or not GPS was turned
        // on.
        if (requestCode == 1) {
            // back from the location settings
            Toast.makeText(this, R.string.msg_pub_wizard, Toast.LENGTH_SHORT).show();
            openPubActivity();
        } else {
            // All other results go to the Facebook SDK, which is how LoginFacebookCallback gets
            // called.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 15 is handled here. A single granted result moves on to the GPS check, while a
        // denial, or an empty result from an interrupted request, still opens the ads screen.
        if (requestCode == 15) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                buildAlertMessageNoGps();
            } else {
                openPubActivity();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
