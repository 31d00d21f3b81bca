package com.allebex.lik.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * OpenUDID: one device id shared by the apps that carry OpenUDID. sync() runs once per process:
 * the stored id, else the most common id among the other apps' OpenUDID services (asked one after
 * another), else a new one (ANDROID_ID, or random), which is then stored. getOpenUDID() is null
 * until sync has an id.
 */
public class OpenUDID_manager implements ServiceConnection {
    static final String PREFS_NAME = "openudid_prefs";
    static final String PREF_KEY = "openudid";
    static final String ACTION = "org.OpenUDID.GETUDID";

    private static String openUDID;

    private final Context context;
    private final List<ResolveInfo> services;
    private final Map<String, Integer> answers = new HashMap<String, Integer>();
    private final Random random = new SecureRandom();

    private OpenUDID_manager(Context context, List<ResolveInfo> services) {
        this.context = context;
        this.services = services;
    }

    public static String getOpenUDID() {
        return openUDID;
    }

    public static void sync(Context context) {
        openUDID = prefs(context).getString(PREF_KEY, null);
        if (openUDID == null) {
            new OpenUDID_manager(context.getApplicationContext(),
                    context.getPackageManager().queryIntentServices(new Intent(ACTION), 0)).askNext();
        }
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Binds the next other app's service, or settles the id once all have answered. */
    private void askNext() {
        while (!services.isEmpty()) {
            ServiceInfo info = services.remove(0).serviceInfo;
            if (!info.packageName.equals(context.getPackageName())
                    && context.bindService(new Intent().setComponent(new ComponentName(info.packageName, info.name)),
                    this, Context.BIND_AUTO_CREATE)) {
                return;
            }
        }
        String id = null;
        for (Map.Entry<String, Integer> answer : answers.entrySet()) {
            if (id == null || answer.getValue() > answers.get(id)) {
                id = answer.getKey();
            }
        }
        if (id == null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The emulators' shared id, or none: a random one.
            if (id == null || id.length() < 15 || id.equals("9774d56d682e549c")) {
                id = new BigInteger(64, random).toString(16);
            }
        }
        prefs(context).edit().putString(PREF_KEY, id).commit();
        openUDID = id;
    }

    /** Asks the bound service: it echoes our number, then gives its id (see OpenUDIDBinder). */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            int nonce = random.nextInt();
            data.writeInt(nonce);
            service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            String id = reply.readInt() == nonce ? reply.readString() : null;
            if (id != null) {
                answers.put(id, answers.containsKey(id) ? answers.get(id) + 1 : 1);
            }
        } catch (RemoteException e) {
            // That app's answer is lost; the others still count.
        } finally {
            data.recycle();
            reply.recycle();
        }
        context.unbindService(this);
        askNext();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
