package session;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.config.Config;
import b.m.crash.CrashHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.AnalyticsServer;
import testing.AppRunner;
import testing.Wait;

/**
 * Session recording, as the admin console starts it: the app key is verified with the server,
 * the screens are tracked until the app goes to the background, the recording is uploaded, and
 * a crash ends the session with its trace in the recording.
 */
@RunWith(AppRunner.class)
public class SessionRecordingTest {
    @Before
    public void verify() {
        AnalyticsServer.uploads.clear();
        AnalyticsServer.appKeys.add("YOUR_APP_KEY");
        SessionControl.startSession("YOUR_APP_KEY");
        Wait.until(() -> Recorder.getInstance().getVerifyState() == 1);
    }

    @Test
    public void screensAreRecordedAndUploadedAndACrashEndsTheSession() {
        assertTrue(Config.recordingEnabled);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.pause().stop();
        Wait.until(() -> AnalyticsServer.uploads.values().stream().anyMatch(r -> r.contains("screen android.app.Activity")));

        // the next session: the crash handler is in place, and a crash ends it with its trace
        AnalyticsServer.uploads.clear();
        Robolectric.buildActivity(Activity.class).setup();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        Thread.setDefaultUncaughtExceptionHandler(null);
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            new CrashHandler((t, e) -> { }).uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } catch (SecurityException expected) {
            // the handler ends the process after reporting
        } finally {
            System.setSecurityManager(before);
        }
        Wait.until(() -> AnalyticsServer.uploads.values().stream().anyMatch(r -> r.contains("crash") && r.contains("boom")));
    }
}
