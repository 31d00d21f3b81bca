/*
 * Bound service whose onBind gives each binding a new OpenUDIDBinder built with this service.
 */
package com.allebex.lik.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class OpenUDID_service extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new OpenUDIDBinder(this);
    }
}
