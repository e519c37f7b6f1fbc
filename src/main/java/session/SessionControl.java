package session;

import android.app.Application;
import android.content.Context;

import app.verification.VerificationHandler;
import b.m.lifecycle.ActivityLifecycleTracker;
import sdk.core.util.Logger;
import sdk.core.util.Utils;

/** The app's entry to session recording: start a session for the app key. */
public class SessionControl {
    /** Told when the session can't be recorded, with the reason. */
    public interface SessionListener {
        void onSessionMessage(String message);
    }

    /** Tracks the app's activities and verifies the app key; recording starts once verified. */
    public static void startSession(String appKey) {
        Utils.initialize();
        Context context = Utils.getContext();
        ActivityLifecycleTracker.getInstance((Application) context.getApplicationContext());
        new VerificationHandler(context).verifyAppKey(appKey);
    }

    public static void reportIntegrationError() {
        Logger.log("SessionControl", "an activity stopped that was never started");
        for (SessionListener listener : Recorder.getInstance().getSessionListeners()) {
            listener.onSessionMessage("Integration error");
        }
    }
}
