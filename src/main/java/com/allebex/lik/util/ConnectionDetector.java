/*
 * Reports whether a mobile or Wi-Fi network is connected or connecting, reading the connectivity
 * service through the context that init stores once in a static field.
 */
package com.allebex.lik.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

    private static Context appContext;

    // must be called before isConnectingToInternet()
    public static void init(Context context) {
        appContext = context;
    }


    public static boolean isConnectingToInternet() {

        ConnectivityManager connectivity = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo gives null when the device has no network of that type, hence the null
        // checks before each state query.
        NetworkInfo mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // isConnectedOrConnecting also counts a network still being set up, so true does not
        // promise traffic can flow yet; other network types are not checked, so a device on those
        // alone gets false.
        boolean isMobileNetworkOn = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
        NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isWifiNetworkOn = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
        if (isMobileNetworkOn || isWifiNetworkOn)
            return true;
        else{
            return false;
        }
    }


}
