/*
 * Reports activity pauses and resumes to Tracker, tagged with the activity's local class name; the
 * other lifecycle callbacks do nothing. The context is held in a static field, so the most
 * recently constructed instance's context serves every instance, and nothing is tracked while it
 * is null.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import analytics.core.Tracker;

import pyze.agent.util.Logger;

public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static Context appContext;

    public LifecycleTracker(Context context){
        // Overwrites the context shared by all instances.
        appContext = context;
    }


    /**
     * Called when activity created.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    /**
     * Called when activity destroyed.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Called when activity paused.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        this.logActivityState(activity.getLocalClassName(), "onPause");
    }

    /**
     * Called when activity resumed.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        this.logActivityState(activity.getLocalClassName(), "onResume");
    }

    /**
     * Called when activity instance state saved.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    /**
     * Called when activity started.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    /**
     * Called when activity stopped.
     */
    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * Always logs the transition at debug level. The state is forwarded to Tracker only once a
     * context has been supplied; otherwise an initialization error is logged instead.
     */
    private void logActivityState(String activityClass, String activityState)
    {
        Logger.logDebugWithTag("Acme Android Agent", "Activity: " + activityClass + " State: " + activityState);
        if (appContext != null)
            Tracker.trackActivityState(activityClass,activityState,appContext);
        else
            Logger.logErrorWithTag("Acme Android Agent", "You must call Pyze.initialize() function only in the launcher activity of your application.");

    }

}
