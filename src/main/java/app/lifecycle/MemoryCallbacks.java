package app.lifecycle;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import analytics.core.Tracker;

import pyze.agent.util.Logger;

/**
 * Memory callbacks for the agent.
 */
public class MemoryCallbacks implements ComponentCallbacks2 {

    /**
     * Called when the Android system sends memory warning.
     *
     * @param level Type of memory warning level.
     */
    @Override
    public void onTrimMemory(int level) {
        // TRIM_MEMORY_UI_HIDDEN means all of the app's UI has been hidden. It is reported as
        // background ("b") only when Tracker.paused is set, and other trim levels are ignored.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Logger.logDebug("App went to background. memory level : " + level);
            if (Tracker.paused) {
                Tracker.trackState("b");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Do nothing
    }

    @Override
    public void onLowMemory() {
        // Do nothing
    }


}
