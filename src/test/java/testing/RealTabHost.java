package testing;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The framework's own TabHost and TabSpec: Robolectric's shadow keeps its tabs off the TabWidget
 * that setup() finds, and looks that widget up through the activity, where a fragment's view being
 * created isn't attached yet. Use both: @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class}).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
