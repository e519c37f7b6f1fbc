package analytics.core;

import android.app.Application;

/**
 * This class is used for initializing the SDK in the Application object of the Android App.
 */
public class AnalyticsInitializer {

    /**
     * Sets the context to perform individual API methods, using the minimal log level.
     *
     * @param appContext The Application object.
     */
	public static void init(Application appContext) {
		// The log level is passed by its string name. setup receives the Application itself as the
		// context.
		Tracker.setup(appContext, "PyzelogLevelMinimal");
	}

    public static class ConfigEntry {
		public String name,
		value;
		public int count;
		public String label,
		hint;
		public boolean enabled;
	}
}
