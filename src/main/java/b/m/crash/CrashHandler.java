/*
 * Serves as the process-wide uncaught exception handler. On a crash it turns the stack trace into
 * text and logs it, marks the session inactive, closes the session writer, passes the trace to the
 * session handler's stop, then hands the exception to the handler that was installed before. The
 * finally block kills the process and exits with status 10, whether or not those steps throw.
 */
package b.m.crash;

import session.SessionHandler;
import sdk.core.data.state.SessionState;
import sdk.core.util.Logger;
import sdk.core.util.Utils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static String TAG = "a";

    public CrashHandler(Thread.UncaughtExceptionHandler ueh) {
        this.defaultHandler = ueh;
    }

    public void uncaughtException(Thread t, Throwable e) {
        try {
            StringWriter stackTrace = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stackTrace, true);
            // Printing into a StringWriter makes the whole trace, causes included, one string that
            // is both logged and given to stopService.
            e.printStackTrace(printWriter);
            printWriter.flush();
            stackTrace.flush();
            String stacktrace = stackTrace.toString();
            Logger.log(TAG, "caught in CustomExceptionHandler of UXCam: " + stacktrace);
            SessionState.active = false;
            if (SessionState.writer != null) {
                try {
                    SessionState.writer.close();
                } catch (IOException e2) {
                }
            }
            SessionHandler.getInstance();
            SessionHandler.stopService(Utils.getContext(), stacktrace);
            this.defaultHandler.uncaughtException(t, e);
        } finally {
            // This runs even if cleanup or delegation throws, so the process does not outlive a
            // crash handled here.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}
