package com.allebex.lik;

import android.os.Looper;

import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.net.VolleyManager;
import com.allebex.lik.newmodel.UserInfoDB;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.concurrent.Callable;

import server.LikServer;

import static org.robolectric.Shadows.shadowOf;

/** The host's part in tests and the start: the stub server, and the main looper run while replies arrive. */
public final class Host {
    private static LikServer server;

    /**
     * Synchronized: one server per JVM. Later calls reuse it, but every call resets it and
     * re-points ApiCalls at it.
     */
    public static synchronized LikServer server() {
        // Another run on this machine may hold base_url's port: then take the next free one.
        for (int port = 8089; server == null; port++) {
            try {
                server = LikServer.start(port);
            } catch (RuntimeException busy) {
                // Tries ports 8089 to 8190, then rethrows the last start failure.
                if (port > 8189) {
                    throw busy;
                }
            }
        }
        // Reset on every call, including when the server is reused, so no test sees another's
        // state.
        server.reset();
        // Each test is a new start of the app: the user that the last one cached goes.
        UserInfoDB.setFacebookInstance(null);
        try {
            // baseUrl is a private static field, set by reflection. Renaming it or making it an
            // instance field fails here with an AssertionError.
            Field baseUrl = ApiCalls.class.getDeclaredField("baseUrl");
            baseUrl.setAccessible(true);
            baseUrl.set(null, server.base + "/api/");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** Runs the main looper until no Volley request is pending (10 s at most). */
    public static void settle() {
        settleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pendingRequests() == 0;
            }
        });
    }

    /** Runs the main looper and background replies until the condition holds (10 s at most). */
    public static boolean settleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Runs main-looper work such as queued responses before each check.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    // Idles once more so callbacks posted by the step that met the condition have
                    // run before returning.
                    shadowOf(Looper.getMainLooper()).idle();
                    return true;
                }
                if (System.currentTimeMillis() > end) {
                    return false;
                }
                // Leaves time for Volley's network threads to deliver replies.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static int pendingRequests() {
        try {
            // Reads Volley's private set of in-flight requests. It is locked while read because
            // network threads change it.
            Field f = VolleyManager.getRequestQueue().getClass().getDeclaredField("mCurrentRequests");
            f.setAccessible(true);
            Collection<?> requests = (Collection<?>) f.get(VolleyManager.getRequestQueue());
            synchronized (requests) {
                return requests.size();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
