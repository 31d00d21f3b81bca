package com.allebex.lik.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.allebex.lik.R;

/**
 * Runtime permissions: location (request 15, which SplashScreenActivity handles) and phone state
 * (request 12, which UserTelFragment handles), each asked alone.
 */
public class PermissionsHelper {

    public static boolean canAccessLocation(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void askLocationPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 15);
    }

    public static boolean canAccessPhoneState(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void askPhoneStatePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 12);
    }

    /**
     * After a refusal: a Snackbar with the message whose action opens the app's details settings;
     * the activity gets requestCode back in onActivityResult when the user returns.
     */
    public static void showAppInfos(AppCompatActivity activity, View view, int message, int requestCode) {
        Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.permission_settings, new AppInfosClickListener(activity, requestCode))
                .show();
    }

    /** Opens the app's details settings for a result. */
    static class AppInfosClickListener implements View.OnClickListener {
        final AppCompatActivity activity;
        final int requestCode;

        AppInfosClickListener(AppCompatActivity activity, int requestCode) {
            this.activity = activity;
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
