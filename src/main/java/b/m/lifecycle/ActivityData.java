/*
 * Holds recording hooks for one activity. Constructing one installs CrashHandler as the default
 * handler, wrapping the one already there. onStart attaches the recorder, gathers password fields
 * into SessionState.sensitiveViews, registers the activity and raises the shared static
 * activityCount. onStop lowers the count, and at zero it finishes the session task and starts an
 * InactivityCheckTask. onDispatchTouchEvent feeds touches to gesture and scale detectors that are
 * built lazily from the configured gesture listener.
 */
package b.m.lifecycle;

import android.app.Activity;
import android.text.InputType;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import session.Recorder;
import session.SessionControl;
import session.SessionHandler;
import b.m.crash.CrashHandler;
import sdk.core.data.state.SessionState;
import sdk.core.model.Config;
import sdk.core.model.Tracker;
import sdk.core.settings.Settings2;
import sdk.core.util.Logger;
import sdk.core.util.SessionTask;
import sdk.core.util.Utils;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class ActivityData {
    /**
     * Shared by all instances: it rises in onStart and falls in onStop, and InactivityCheckTask
     * reads it from another thread.
     */
    public static int activityCount;
    Activity activity;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    static final String TAG = "e";

    public ActivityData(Activity activity) {
        this.activity = activity;
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The instanceof check stops a later ActivityData from wrapping an existing CrashHandler
        // inside another one.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(defaultUncaughtExceptionHandler));
        }
    }

    // Walks the view tree and remembers password input fields
    private void collectSensitiveFields(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Containers are searched recursively and only leaf TextViews are tested. Each match
            // is held through a WeakReference, so the set does not keep the view alive.
            if (child instanceof ViewGroup) {
                collectSensitiveFields((ViewGroup) child);
            } else if (child != null && child instanceof TextView) {
                int inputType = ((TextView) child).getInputType();
                if (inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD || inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    SessionState.sensitiveViews.add(new WeakReference(child));
                }
            }
        }
    }

    /**
     * The current session task, if any, is finished before the services are stopped.
     */
    public static void onBackground() {
        SessionTask task = Recorder.getInstance().getSessionTask();
        if (task != null) {
            task.finish();
        }
        stopAll();
    }

    static void stopAll() {
        try {
            Config.servicesRunning = false;
            Recorder.getInstance();
            Recorder.stopServices(Utils.getContext());
            Logger.log(TAG, "Stopping all uxcam services");
        } catch (Exception e) {
            Logger.logException(TAG, e);
        }
    }

    public final void onStart() {
        Utils.initialize();
        try {
            if (this.activity != null) {
                Recorder.getInstance().attach(Utils.getContext());
                // getRootView reaches the window's top view, so the whole window is scanned. Any
                // exception here, such as a missing content view, is swallowed, and the count
                // still rises.
                collectSensitiveFields((ViewGroup) this.activity.findViewById(android.R.id.content).getRootView());
                Recorder.getInstance();
                Recorder.trackActivity(this.activity);
            }
        } catch (Exception e) {
        }
        activityCount++;
        new StringBuilder("ctest onstart called for activity ").append(ActivityData.class.getName());
    }

    public final void onDispatchTouchEvent(MotionEvent motionEvent) {
        GestureDetector gestureDetector;
        // The detector is built on the first touch that arrives while a gesture listener is set.
        // Until then, touches are not forwarded.
        if (this.gestureDetector == null) {
            if (Settings2.getInstance().getGestureListener() != null) {
                gestureDetector = new GestureDetector(Utils.getContext(), Settings2.getInstance().getGestureListener());
                gestureDetector.setOnDoubleTapListener(Settings2.getInstance().getGestureListener());
                this.gestureDetector = gestureDetector;
                gestureDetector.onTouchEvent(motionEvent);
            }
        } else {
            this.gestureDetector.onTouchEvent(motionEvent);
        }
        if (this.scaleDetector != null) {
            try {
                this.scaleDetector.onTouchEvent(motionEvent);
            } catch (Exception e) {
                Logger.logException("UXCamActivityData -> dispatchTouchEvent", e);
            }
        } else if (!(Settings2.getInstance().getGestureListener() == null)) {
            ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(Utils.getContext(), Settings2.getInstance().getGestureListener());
            this.scaleDetector = scaleGestureDetector;
            scaleGestureDetector.onTouchEvent(motionEvent);
        }
    }

    public final void endActivity() {
        this.activity = null;
        if (Settings2.getInstance().getGestureListener() != null) {
            Tracker tracker = Settings2.getInstance().getSession().getTracker();
            SessionHandler.getInstance();
            // The new offset is the time elapsed since the session start minus the old offset. For
            // example, an elapsed 10 with an old offset of 4 gives 6.
            tracker.setTimeOffset(Utils.timeBetween(SessionHandler.getStartTime(), Calendar.getInstance()) - tracker.getTimeOffset());
        }
    }

    public final void onStop() {
        endActivity();
        // A count already at zero means onStop arrived without a matching onStart, and this is
        // reported as an integration error.
        if (activityCount == 0) {
            Log.i("UXCam", "UXCam 2.5.7 : Error in integration, see integration docs for instruction.");
            Logger.log("UXCamActivityData -> onStopTaskForLollipop", "activity count is 0. Integration error");
            SessionControl.reportIntegrationError();
        }
        activityCount--;
        new StringBuilder("ctest onstop called for activity ").append(ActivityData.class.getName());
        // The delayed check runs on a new thread, so an onStart within two seconds raises the
        // count and keeps the services running.
        if (activityCount == 0) {
            SessionTask task = Recorder.getInstance().getSessionTask();
            if (task != null) {
                task.finish();
            }
            InactivityCheckTask inactivityCheckTask = new InactivityCheckTask(this);
            new Thread(inactivityCheckTask).start();
        }
    }
}
