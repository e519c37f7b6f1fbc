package sdk.core.util;

import android.content.Context;

import com.global.PaptapApplication;

import java.util.Calendar;

/** The recorder's context and time helpers. */
public class Utils {
    private static Context context;

    /** Takes the app's context the first time. */
    public static void initialize() {
        if (context == null) context = PaptapApplication.getAppContext();
    }

    public static Context getContext() {
        return context;
    }

    /** Milliseconds from the first time to the second. */
    public static long timeBetween(Calendar from, Calendar to) {
        return to.getTimeInMillis() - from.getTimeInMillis();
    }
}
