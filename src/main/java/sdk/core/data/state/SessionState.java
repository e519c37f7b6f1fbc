package sdk.core.data.state;

import android.app.Activity;
import android.view.View;

import java.io.Writer;
import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The state of the session being recorded. */
public class SessionState {
    public static volatile boolean active;
    /** Where the session's screens and gestures are written. */
    public static Writer writer;
    /** Password fields, which the recording must not show. */
    public static final Set<WeakReference<View>> sensitiveViews = new CopyOnWriteArraySet<>();
    public static final Set<Activity> trackedActivities = new CopyOnWriteArraySet<>();
}
