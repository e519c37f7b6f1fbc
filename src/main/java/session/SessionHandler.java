package session;

import android.content.Context;

import java.util.Calendar;

/** The session's start time, and its end when the app crashes. */
public class SessionHandler {
    private static final SessionHandler instance = new SessionHandler();
    static Calendar startTime = Calendar.getInstance();

    public static SessionHandler getInstance() {
        return instance;
    }

    public static Calendar getStartTime() {
        return startTime;
    }

    /** Ends the session with the crash's stack trace in it, and uploads it. */
    public static void stopService(Context context, String stacktrace) {
        Recorder.writeCrash(stacktrace);
        Recorder.stopServices(context);
    }
}
