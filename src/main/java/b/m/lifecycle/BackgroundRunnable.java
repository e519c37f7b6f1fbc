/*
 * This is the delayed check ActivityLifecycleTracker posts on pause; it reads and resets the
 * tracker's shared flags.
 */
package b.m.lifecycle;

import session.Recorder;
import sdk.core.util.Logger;

final class BackgroundRunnable implements Runnable {
    final ActivityLifecycleTracker tracker;

    BackgroundRunnable(ActivityLifecycleTracker tracker) {
        this.tracker = tracker;
    }

    public final void run() {
        // Still paused after the delay: the app went to the background
        if (this.tracker.resumed && this.tracker.paused) {
            // Clearing resumed makes later runs do nothing until another resume sets it again.
            this.tracker.resumed = false;
            Logger.log(ActivityLifecycleTracker.TAG, "went background");
            Recorder.onBackground();
            return;
        }
    }
}
