/*
 * Sticky background service that tracks the device location and raises location-based ad
 * notifications. With location permission and Play services it connects a GoogleApiClient and,
 * once connected, requests fused location updates. Without permission it posts a settings
 * notification and polls with permissionTimer until access is granted. Each fix is saved as the
 * user position and checked against stored "geo" ads, with at most one notification per
 * INTERVAL_NOTIF_GEO. onDestroy tries to start the service again.
 */
package com.allebex.lik.ads;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.activeandroid.query.Select;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.allebex.lik.R;
import com.allebex.lik.newmodel.PubliciteBD;
import com.allebex.lik.newmodel.Push;
import com.allebex.lik.newmodel.StatistiquePubBD;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.Constante;
import com.allebex.lik.util.DateTimeUtil;
import com.allebex.lik.util.PermissionsHelper;
import com.allebex.lik.util.Utils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("ALL")
public class LocationService extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private Location mLastLocation;

    // Google client to interact with Google API
    private GoogleApiClient mGoogleApiClient;

    private LocationRequest mLocationRequest;

    // Location updates intervals in milliseconds
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;

    // Fastest updates interval in milliseconds

    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            5000;
    /**
     * The tick interval exceeds the 500 ms total, so only onFinish matters. Each finish retries
     * setup or restarts the timer, polling about twice a second until permission is granted.
     */
    CountDownTimer permissionTimer = new CountDownTimer(500, UPDATE_INTERVAL_IN_MILLISECONDS) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (PermissionsHelper.canAccessLocation(LocationService.this)) {
                if (!isGooglePlayAvailable()) {
                    stopSelf();
                } else {
                    Log.e(tag, "create");
                    if (isGooglePlayAvailable()) {
                        createLocationRequest();

                        mGoogleApiClient = new GoogleApiClient.Builder(LocationService.this)
                                .addApi(LocationServices.API)
                                .addConnectionCallbacks(LocationService.this)
                                .addOnConnectionFailedListener(LocationService.this).build();
                        mGoogleApiClient.connect();
                    }
                }
            } else {
                // Restarts the same timer, keeping the polling loop going.
                this.start();
            }
        }
    };
    private String tag = "LocationService";


    /**
     * Tapping opens this app's system settings page so location access can be granted.
     * Notification id 0 makes repeat posts replace the earlier one.
     */
    final void showPermissionNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(LocationService.this).setSmallIcon(R.drawable.statusbar_icon).setContentTitle("LIK").setAutoCancel(true)
                .setContentText(getString(R.string.location_activation));
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        PendingIntent pendingIntent = PendingIntent.getActivity(LocationService.this, 0, intent
                , PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(0, builder.build());
    }

    private void sendGeoPushes(final double latitude, final double longitude, final Context c) {

        // With no stored "lastNotif" the default is two hours ago, so the first fix passes
        // whenever INTERVAL_NOTIF_GEO is under two hours.
        if (Utils.getSharedPrefs(c).getLong("lastNotif", Calendar.getInstance(Locale.FRENCH).getTimeInMillis() - 7200000)
                < Calendar.getInstance(Locale.FRENCH).getTimeInMillis() - Constante.INTERVAL_NOTIF_GEO) {

            List<PubliciteBD> pubs = new Select().from(PubliciteBD.class).where("pubtype = ?", "geo").execute();
            // create push
            if (pubs != null && pubs.size() > 0) {
                // DAY_OF_WEEK runs 1 (Sunday) to 7. A pub whose days string contains that digit,
                // or equals "8", qualifies; for example "246" matches on day 4.
                int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                // Shuffling means that when several ads qualify, a random one is sent.
                Collections.shuffle(pubs);
                boolean outDate = false;
                for (PubliciteBD pub : pubs
                        ) {


                    boolean canSend = ((pub.getJours().contains(String.valueOf(day)) || pub.getJours().equals("8")) && pub.checkIfPubHasConditions(true) && pub.checkIfGeoIsOk(latitude, longitude));

                    if (canSend) {
                        outDate = false;
                        // An end date and time whose expiration value is zero or less marks the
                        // pub outdated, and the loop moves on.
                        if (pub.getDatefin() != null && pub.getHeureF2() != null) {
                            String d = pub.getDatefin() + " " + pub.getHeureF2();
                            Log.e("outdate", d + "  " + DateTimeUtil.getTimeExpiration(d));
                            if (DateTimeUtil.getTimeExpiration(d) <= 0) {
                                outDate = true;
                                Log.e("outdate", "true");
                            }
                        }
                        if (!outDate) {
                            // Builds a geo push whose id and pub id both use the pub id, records a
                            // "Recu" statistic at the saved position, then shows the notification.
                            Push push = new Push();
                            push.setpubid("" + pub.getIdPub());
                            push.setPushid("" + pub.getIdPub());
                            push.setpoints(pub.getPointsmedias());
                            push.setdata(pub.getUrl());
                            push.setmessage("" + pub.getMessage());
                            push.setstatus("Recu");
                            push.settype("geo_push");

                            String pos = Utils.getUserPosition(c);
                            new StatistiquePubBD(push.getPushid(), UserInfoDB.getInstance()
                                    .getIdUser(), pos, "" + Calendar.getInstance(Locale.FRENCH).getTimeInMillis(), push.getstatus(), push.gettype(), false).save();

                            Utils.generatePushNotification(c, push);
                            // One pub is notified per pass, and then not again for an hour.
                            Utils.getSharedPrefs(c).edit()
                                    .putLong("lastNotif", Calendar.getInstance(Locale.FRENCH).getTimeInMillis())
                                    .commit();
                            // Stops after the first pub sent.
                            break;
                        }
                    }

                }
            }

        }
    }

    private boolean isGooglePlayAvailable() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        return resultCode == ConnectionResult.SUCCESS;
    }

    /**
     * Creating location request object
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        // A 3-minute interval with a 5-second fastest rate.
        mLocationRequest.setInterval(Constante.INTERVAL_LOC);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        // Balanced power accuracy, which saves battery compared with high accuracy.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Updates are requested only after the client reports a connection.
        Log.e(tag, "onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());

        startLocationUpdates();

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Same setup as permissionTimer.onFinish. Without Play services the service stops; without
        // permission it notifies and starts polling.
        if (PermissionsHelper.canAccessLocation(LocationService.this)) {
            if (!isGooglePlayAvailable()) {
                stopSelf();
            } else {
                Log.e(tag, "create");
                createLocationRequest();

                mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
                        .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
                mGoogleApiClient.connect();
            }
        } else {
            showPermissionNotification();
            this.permissionTimer.start();
        }
    }

    @Override
    public void onDestroy() {

        // Cancelled first so the timer cannot keep polling after the service is gone.
        permissionTimer.cancel();
        try {
            // If the client was never built because permission was missing, this throws. The catch
            // swallows it, and the restart below is then skipped.
            mGoogleApiClient.disconnect();
            startService(new Intent(getApplicationContext(), LocationService.class));
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.e(tag, "Firing onLocationChanged..............................................");
        mLastLocation = location;

        String mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
        if (mLastLocation != null) {
            double latitude = mLastLocation.getLatitude();
            double longitude = mLastLocation.getLongitude();
            // Stored so later statistics, such as the ones recorded in sendGeoPushes, carry the
            // latest position.
            Utils.setUserPosition(latitude, longitude, getApplicationContext());
            sendGeoPushes(latitude, longitude, getApplicationContext());

            Log.e("", "At Time: " + mLastUpdateTime + "\n" + "Latitude: " + latitude + "\n" + "Longitude: " + longitude + "\n");
        } else {
            Log.e("", "location is null ...............");
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky: after the system kills the service it recreates it, which runs onCreate again.
        return START_STICKY;
    }

    /**
     * Starting the location updates
     */
    protected void startLocationUpdates() {
        try {
            // Only when both fine and coarse access are denied does it notify instead of
            // requesting updates. An IllegalStateException from the request, such as an
            // unconnected client, is only logged.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                showPermissionNotification();
            } else {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            }
        } catch (IllegalStateException e) {
            Log.e("LocationService", e.getMessage());
        }
    }

}
