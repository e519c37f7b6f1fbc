/*
 * Registers one instance with the Application to follow activity transitions. Each pause marks the
 * app paused and posts a BackgroundRunnable two seconds later, replacing any pending one. A resume
 * inside that window clears paused and cancels it, so only a pause with no resume after it reaches
 * Recorder.onBackground. Stopped activities are removed from SessionState.trackedActivities.
 */
package b.m.lifecycle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import session.Recorder;
import sdk.core.data.state.SessionState;

@TargetApi(14)
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static ActivityLifecycleTracker instance;
    public static final String TAG = "b.m.a.b";
    private Handler handler;
    boolean paused;
    private Runnable pendingStop;
    boolean resumed;

    /**
     * The first call creates and registers the instance; later calls ignore their argument.
     */
    public static ActivityLifecycleTracker getInstance(Application application) {
        if (instance == null) {
            instance = new ActivityLifecycleTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public ActivityLifecycleTracker() {
        this.resumed = false;
        this.paused = true;
        this.pendingStop = null;
        // Handler() binds to the constructing thread's looper, so getInstance must first run on a
        // thread that has one.
        this.handler = new Handler();
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityStarted(Activity activity) {
        Recorder.onActivityStarted(activity);
    }

    public void onActivityResumed(Activity activity) {
        this.paused = false;
        this.resumed = true;
        if (this.pendingStop != null) {
            this.handler.removeCallbacks(this.pendingStop);
        }
    }

    public void onActivityPaused(Activity activity) {
        Recorder.onActivityPaused();
        this.paused = true;
        if (this.pendingStop != null) {
            this.handler.removeCallbacks(this.pendingStop);
        }
        this.handler.postDelayed(this.pendingStop = new BackgroundRunnable(this), 2000);
    }

    public void onActivityStopped(Activity activity) {
        SessionState.trackedActivities.remove(activity);
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
