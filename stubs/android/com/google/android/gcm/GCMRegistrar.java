// Stand-in for the old GCM client's GCMRegistrar (not served; the push service is a host): the registration id
// is made once on the device, kept in SharedPreferences and delivered to <package>.GCMIntentService as GCM would.
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

public final class GCMRegistrar {
    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /** The real check needs the Google services framework; the stand-in's host always has it. */
    public static void checkDevice(Context context) {
    }

    /** Throws IllegalStateException when the manifest lacks the app's GCMIntentService. */
    public static void checkManifest(Context context) {
        // Only the service is checked here; GCM's checkManifest checks the C2D_MESSAGE permission
        // and the receivers.
        try {
            context.getPackageManager().getServiceInfo(serviceComponent(context), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("No " + serviceComponent(context).getClassName() + " in the manifest");
        }
    }

    /** The id delivered by the last registration, or "" when not registered. */
    public static String getRegistrationId(Context context) {
        return prefs(context).getString(PROPERTY_REG_ID, "");
    }

    /** Makes the device's registration id (once) and sends it to GCMIntentService in a REGISTRATION intent. */
    public static void register(Context context, String... senderIds) {
        String regId = getRegistrationId(context);
        if (regId.length() == 0) {
            regId = "APA91b" + UUID.randomUUID().toString().replace("-", "");
        }
        context.startService(new Intent(GCMConstants.INTENT_FROM_GCM_REGISTRATION_CALLBACK)
                .setComponent(serviceComponent(context))
                .putExtra(GCMConstants.EXTRA_REGISTRATION_ID, regId));
    }

    static void setRegistrationId(Context context, String regId) {
        prefs(context).edit().putString(PROPERTY_REG_ID, regId).commit();
    }

    private static ComponentName serviceComponent(Context context) {
        return new ComponentName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
