package com.allebex.lik.util;

import android.app.Service;
import android.os.Binder;
import android.os.Parcel;

/**
 * Answers another app's OpenUDID_manager: echoes its number, then gives this app's stored id.
 */
class OpenUDIDBinder extends Binder {
    final Service service;

    OpenUDIDBinder(Service service) {
        this.service = service;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        reply.writeInt(data.readInt());
        reply.writeString(OpenUDID_manager.prefs(service).getString(OpenUDID_manager.PREF_KEY, null));
        return true;
    }
}
