/*
 * Splash screen that gates startup and then hands off to the next screen. onResume reads the user,
 * stops on a blocked one, and runs the version check once; continueStartup, called by the version
 * listeners or directly when offline, registers push, schedules the ad alarms and leads to the
 * location permission and checkPlayServices. That method starts LocationService and, unless the
 * GPS prompt is shown first, runs the shared progressRunnable on a new thread, which counts
 * progress to 100 and opens PubActivity or LangueActivity. The package's listener classes read and
 * write progress, versionChecked, splashRunning and userInfo directly.
 */
package com.allebex.lik;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.net.GcmRegister;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.ads.LoadPubs;
import com.allebex.lik.ads.LocationService;
import com.allebex.lik.ads.SyncroStatistiquePub;
import com.allebex.lik.util.ConnectionDetector;
import com.allebex.lik.util.PermissionsHelper;
import com.allebex.lik.util.Utils;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Raised by one per ProgressHandler message; the progress thread ticks every 65 ms, so 100 is
     * reached after about 6.5 seconds.
     */
    int progress = 0;
    Runnable progressRunnable;
    LocationManager locationManager;
    Dialog noGpsDialog;
    /**
     * Set by the version listeners or the offline path; false when the server answered status 0 or
     * -9999, which leads to the old-version dialog.
     */
    boolean versionChecked = false;
    /**
     * Set once by the first progress thread to run; later starts of progressRunnable return at
     * once, and once it is true the GPS prompt is not shown again.
     */
    boolean splashRunning = false;
    UserInfoDB userInfo;
    private GoogleApiClient apiClient;

    /**
     * Built here so its ProgressHandler is created on the thread constructing the activity, where
     * every progress increment then runs.
     */
    public SplashScreenActivity() {
        progressRunnable = new SplashProgressRunnable(this);
    }
    /**
     * Set when the app info prompt has been shown after a denial; onResume then skips the
     * permission path for the rest of this instance.
     */
    private boolean permissionAsked = false;

    /**
     * Accepted versions go on to push registration, alarm scheduling and the location permission;
     * a rejected version only shows a dialog whose button is handled by OldVersionClickListener.
     */
    final void continueStartup() {
        if (versionChecked) {
            registerGcm();
            LoadPubs.ScheduleAlarm(this);
            SyncroStatistiquePub.ScheduleAlarm(this);

            if (!PermissionsHelper.canAccessLocation(SplashScreenActivity.this)) {
                PermissionsHelper.askLocationPermission(SplashScreenActivity.this);
            } else {
                checkPlayServices();
            }
        } else {
            AlertDialog.Builder alert_box = new AlertDialog.Builder(
                    SplashScreenActivity.this);
            alert_box.setTitle(getString(R.string.titre_fenetre));
            alert_box.setMessage(getString(R.string.error_old_version));
            alert_box.setPositiveButton(getString(R.string.Ok), new OldVersionClickListener(this));

            alert_box.create().show();
        }
    }

    private void registerGcm() {

        // Registers only while the gcmregistred preference is false and the user has a non-empty
        // id; GcmRegisterResponseListener sets the preference on success.
        if (!Utils.getSharedPrefs(SplashScreenActivity.this).getBoolean("gcmregistred", false) && userInfo.getIdUser() != null && !userInfo.getIdUser().isEmpty()) {
            new GcmRegister(SplashScreenActivity.this).execute();
        }
    }

    private void checkPlayServices() {


        // Checker si Google Play Service est récent.
        int isGooglePlayOK = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(SplashScreenActivity.this);

        if (isGooglePlayOK == ConnectionResult.SUCCESS) {

            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

            // A user missing a name or phone goes straight to the progress thread, which then
            // opens LangueActivity; only a named user with GPS off sees the GPS prompt.
            if (TextUtils.isEmpty(userInfo.getNom()) || TextUtils.isEmpty(userInfo.getTel())) {
                new Thread(progressRunnable).start();
            } else {
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    buildAlertMessageNoGps();
                } else {
                    new Thread(progressRunnable).start();
                }
            }

            final Intent serviceIntent = new Intent(
                    SplashScreenActivity.this, LocationService.class);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // LocationService is started on every successful Play services check, whichever branch
            // above ran.
            startService(serviceIntent);

        } else {
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(
                    isGooglePlayOK, SplashScreenActivity.this, 0);
            dialog.setOnCancelListener(new ExitOnCancelListener(this));
            runOnUiThread(new ShowDialogRunnable(this, dialog));
        }
    }

    /**
     * Example: manufacturer Maker with model Maker M1 gives the capitalised model; model M1 gives
     * Maker capitalised, a space, then M1.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return Utils.capitalize(model);
        } else {
            return Utils.capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Needs locationManager set by checkPlayServices; the dialog cannot be cancelled, so only its
     * buttons leave it.
     */
    public void buildAlertMessageNoGps() {

        try {
            if (!locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle(getString(R.string.gps_title))
                        .setMessage(getString(R.string.msg_gps_activer))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.Ok),
                                new GpsSettingsClickListener(this))
                                .setNegativeButton(getString(R.string.Cancel),
                                        new NoGpsCancelListener(this));

                // Only the first dialog built is kept; later calls reshow that one, and only while
                // no progress thread has started and it is not already visible.
                if (noGpsDialog == null) {
                    noGpsDialog = builder.create();
                    noGpsDialog.show();
                } else {
                    if (!splashRunning && !noGpsDialog.isShowing()) {
                        noGpsDialog.show();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "yes" only when the location manager lists a GPS provider.
     */
    public String hasGPSDevice(Context context) {
        final LocationManager mgr = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (mgr == null)
            return "no";
        if (mgr.getAllProviders() == null)
            return "no";
        return mgr.getAllProviders().contains(LocationManager.GPS_PROVIDER) ? "yes" : "no";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 1234 is the request code given to the location settings screen. Request 15 is the
        // permission retry from the app info screen.
        if (requestCode == 1234) {
            // Starts the progress thread on return from location settings whether or not GPS was
            // turned on.
            new Thread(progressRunnable).start();
        } else if (requestCode == 15) {
            // Back from the app info screen: ask again if still denied, else go on to the Play
            // services check.
            if (!PermissionsHelper.canAccessLocation(SplashScreenActivity.this)) {
                PermissionsHelper.askLocationPermission(SplashScreenActivity.this);
            } else {
                checkPlayServices();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setLocale(this);
        setContentView(R.layout.activity_splashscreen);

        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            Tracker t = LIKApplication.getTracker();
            // The analytics action joins phone, app version name, device name, Android release and
            // the GPS answer with ::, and the label repeats the phone.
            t.send(new HitBuilders.EventBuilder().setCategory("user_device_infos")
                    .setAction(UserInfoDB.getInstance().getTel() + "::" + pinfo.versionName + "::" + getDeviceName() + "::" + android.os.Build.VERSION.RELEASE + "::gps:" + hasGPSDevice(SplashScreenActivity.this)).setLabel(UserInfoDB.getInstance().getTel()).build());
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ex", e.getMessage());
        }

        // on met le flag de synchro des pubs en false
        Utils.getSharedPrefs(this).edit().putBoolean("issyncronizing", false)
                .commit();
        // The client is connected in onStart and disconnected in onStop around the app-index view.
        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        switch (requestCode) {

            case 15:
                // Only a single granted result counts; a denial shows the app info prompt with
                // request code 15 at most once, and onActivityResult picks up the return.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkPlayServices();
                } else {
                    if (!permissionAsked) {
                        PermissionsHelper.showAppInfos(this, findViewById(android.R.id.content), R.string.permission_needed, 15);
                        permissionAsked = true;
                    }
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // getEtat must be non-null here; state 0 shows the blocked message and starts nothing
        // else.
        userInfo = UserInfoDB.getInstance();

        if (userInfo.getEtat().equals("0")) {
            //utilisateur bloque
            Utils.afficher_message_bloque(getString(R.string.titre_fenetre),
                    getString(R.string.msg), SplashScreenActivity.this);
        } else if (!versionChecked) {
            // The version check runs once per activity instance; with no connection the version is
            // taken as accepted.
            if (ConnectionDetector.isConnectingToInternet()) {
                ApiCalls.checkVersion(new VersionCheckResponseListener(this), new VersionCheckErrorListener(this));
            } else {
                versionChecked = true;
                continueStartup();
            }
        } else {
            // Resumes after the version check rerun the permission and Play services path, which
            // may start progressRunnable again; its splashRunning check keeps a single counting
            // thread.
            if (!permissionAsked) {
                if (!PermissionsHelper.canAccessLocation(SplashScreenActivity.this)) {
                    PermissionsHelper.askLocationPermission(SplashScreenActivity.this);
                } else {
                    checkPlayServices();
                }
            }
        }
        if (TextUtils.isEmpty(UserInfoDB.getInstance().getIdUser())) {
            UserInfoDB.truncate();
        }
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        apiClient.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW, // action
                "SplashScreen Page", // title
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.allebex.lik/http/host/path")
        );
        AppIndex.AppIndexApi.start(apiClient, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        Action viewAction = Action.newAction(
                Action.TYPE_VIEW, // action
                "SplashScreen Page", // title
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.allebex.lik/http/host/path")
        );
        AppIndex.AppIndexApi.end(apiClient, viewAction);
        apiClient.disconnect();
    }
}
