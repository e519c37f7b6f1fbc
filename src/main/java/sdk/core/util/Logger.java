package sdk.core.util;

import android.util.Log;

/** The session recorder's log. */
public class Logger {
    public static void log(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logException(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
