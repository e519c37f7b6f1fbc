// Stand-in for the Amazon Maps API v2 device engine (the map runtime the facade loads from the device): lets the facade and its callers run.
package com.amazon.geo.mapsv2.runtime;

import android.app.PendingIntent;
import android.content.Context;

/** Finds the map runtime: the stand-in engine runs in the app's own process. */
public final class RuntimeHelper {
    private RuntimeHelper() {
    }

    private static Context appContext;

    /**
     * The context the engine runs in (the app's own); callers without a context (the camera
     * factory) get the one an earlier caller gave.
     */
    public static Context getRemoteContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return context != null ? context : appContext;
    }

    /** 0: the engine is available. */
    public static int getErrorCode(Context context) {
        return 0;
    }

    /** No fix-up screen to offer. */
    public static PendingIntent getErrorIntent(int errorCode, Context context, int requestCode) {
        return null;
    }
}
