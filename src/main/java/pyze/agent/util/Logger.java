package pyze.agent.util;

import android.util.Log;

/**
 * The analytics agent's log. Debug and info lines show only at the debug level; errors and
 * warnings always show while logging is enabled.
 */
public class Logger {
    private static final String TAG = "Acme Android Agent";
    private static boolean enabled;
    private static boolean debug;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    /** "PyzelogLevelMinimal" keeps to errors and warnings; any other level also logs debug lines. */
    public static void setLogLevel(String level) {
        debug = !"PyzelogLevelMinimal".equals(level);
    }

    public static void logDebug(String msg) {
        logDebugWithTag(TAG, msg);
    }

    public static void logDebugWithTag(String tag, String msg) {
        if (enabled && debug) Log.d(tag, msg);
    }

    public static void logInfo(String msg) {
        if (enabled && debug) Log.i(TAG, msg);
    }

    public static void logError(String msg) {
        logErrorWithTag(TAG, msg);
    }

    public static void logErrorWithTag(String tag, String msg) {
        if (enabled) Log.e(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        if (enabled) Log.w(tag, msg);
    }

    public static void logException(String msg, Throwable e) {
        if (enabled) Log.e(TAG, msg, e);
    }
}
