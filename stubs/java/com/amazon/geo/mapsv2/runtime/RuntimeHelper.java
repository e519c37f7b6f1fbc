// Stand-in for the Amazon Maps API v2 device engine (the map runtime the facade loads from the device): lets the facade and its callers run.
package com.amazon.geo.mapsv2.runtime;

import android.app.PendingIntent;
import android.content.Context;

/** Finds the map runtime: the stand-in engine runs in the app's own process. */
public final class RuntimeHelper {
    private RuntimeHelper() {
    }

    /** The context the engine runs in (the app's own). */
    public static Context getRemoteContext(Context context) {
        return context;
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
