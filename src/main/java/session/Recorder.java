package session;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.storage.FileStorage;
import app.upload.RecordingUploader;
import b.m.lifecycle.ActivityData;
import sdk.core.data.state.SessionState;
import sdk.core.model.Config;
import sdk.core.util.Logger;
import sdk.core.util.SessionTask;
import sdk.core.util.Utils;

/**
 * Records a session once the app key is verified. No video encoder is in the app: the recording
 * is the session's screens, gestures and crash, one timed line each, in the session's file
 * (<start>screen.mp4), which is uploaded when the session ends.
 */
public class Recorder {
    private static final String TAG = "Recorder";
    private static final Recorder instance = new Recorder();
    /** 0 not verified yet, 1 verified, 2 refused or cleared. */
    private int verifyState;
    private SessionTask sessionTask;
    private File sessionFile;
    private ActivityData current;
    private final List<SessionControl.SessionListener> sessionListeners = new ArrayList<>();

    public static Recorder getInstance() {
        return instance;
    }

    /** Called once the server verified the app key. */
    public void setVerified() {
        verifyState = 1;
        Config.servicesRunning = true;
    }

    public int getVerifyState() {
        return verifyState;
    }

    /** Stops a running session whose verification was withdrawn. */
    public void checkState() {
        if (verifyState == 2 && SessionState.active) stopServices(Utils.getContext());
    }

    /** Drops the session: nothing more is recorded or uploaded. */
    public void clearSession() {
        verifyState = 2;
        if (sessionTask != null) sessionTask.finish();
        if (sessionFile != null) sessionFile.delete();
        sessionTask = null;
        sessionFile = null;
    }

    public List<SessionControl.SessionListener> getSessionListeners() {
        return sessionListeners;
    }

    public SessionTask getSessionTask() {
        return sessionTask;
    }

    /** Opens the session's file when a verified session has none running. */
    public synchronized void attach(Context context) {
        if (verifyState != 1 || (sessionTask != null && !sessionTask.isFinished())) return;
        try {
            SessionHandler.startTime = Calendar.getInstance();
            sessionFile = new File(FileStorage.getRecordingDirectory(), System.currentTimeMillis() + "screen.mp4");
            SessionState.writer = new FileWriter(sessionFile);
            SessionState.active = true;
            Config.servicesRunning = true;
            sessionTask = new SessionTask();
        } catch (IOException e) {
            Logger.logException(TAG, e);
        }
    }

    private static void write(String line) {
        if (SessionState.active && SessionState.writer != null) {
            try {
                SessionState.writer.write(System.currentTimeMillis() + " " + line + "\n");
                SessionState.writer.flush();
            } catch (IOException e) {
                Logger.logException(TAG, e);
            }
        }
    }

    public static void trackActivity(Activity activity) {
        SessionState.trackedActivities.add(activity);
        write("screen " + activity.getClass().getName());
    }

    /** Adds the crash to the session's file, which the crash handler has already closed. */
    static void writeCrash(String stacktrace) {
        if (instance.sessionFile == null) return;
        try (FileWriter out = new FileWriter(instance.sessionFile, true)) {
            out.write(System.currentTimeMillis() + " crash " + stacktrace.replace('\n', ' ') + "\n");
        } catch (IOException e) {
            Logger.logException(TAG, e);
        }
    }

    /** An activity came on screen: its data starts tracking it (and installs the crash handler). */
    public static void onActivityStarted(Activity activity) {
        if (instance.verifyState != 1) return;
        instance.current = new ActivityData(activity);
        instance.current.onStart();
    }

    public static void onActivityPaused() {
        if (instance.current != null) instance.current.onStop();
        instance.current = null;
    }

    /** The app went to the background: the session ends. */
    public static void onBackground() {
        ActivityData.onBackground();
    }

    /** Ends the session and uploads its recording. */
    public static void stopServices(Context context) {
        if (instance.sessionTask != null) instance.sessionTask.finish();
        Config.servicesRunning = false;
        if (context != null && instance.verifyState == 1) {
            new RecordingUploader(context).uploadLatestRecording("screen");
        }
    }

    public static void onUploadComplete() {
        Logger.log(TAG, "upload complete");
    }
}
