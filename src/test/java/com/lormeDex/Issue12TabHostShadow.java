package com.lormeDex;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Runs the framework's own TabHost. Robolectric's stock shadow keeps its tabs apart from the
 * TabWidget that setup() finds, and looks that widget up through the activity, where a fragment's
 * view being created isn't attached yet, so getTabWidget() answers null.
 */
@Implements(TabHost.class)
public class Issue12TabHostShadow extends ShadowTabHost {
    @RealObject
    private TabHost host;

    @Implementation
    @Override
    protected TabHost.TabSpec newTabSpec(String tag) {
        return reflector(Framework.class, host).newTabSpec(tag);
    }

    @Implementation
    @Override
    protected void addTab(TabHost.TabSpec spec) {
        reflector(Framework.class, host).addTab(spec);
    }

    @Implementation
    @Override
    protected void setCurrentTab(int index) {
        reflector(Framework.class, host).setCurrentTab(index);
    }

    @Implementation
    @Override
    protected void setCurrentTabByTag(String tag) {
        reflector(Framework.class, host).setCurrentTabByTag(tag);
    }

    @Implementation
    @Override
    protected int getCurrentTab() {
        return reflector(Framework.class, host).getCurrentTab();
    }

    @Implementation
    @Override
    protected String getCurrentTabTag() {
        return reflector(Framework.class, host).getCurrentTabTag();
    }

    @Implementation
    @Override
    protected void setOnTabChangedListener(TabHost.OnTabChangeListener listener) {
        reflector(Framework.class, host).setOnTabChangedListener(listener);
    }

    @Implementation
    @Override
    protected View getCurrentView() {
        return reflector(Framework.class, host).getCurrentView();
    }

    @Implementation
    @Override
    protected TabWidget getTabWidget() {
        return reflector(Framework.class, host).getTabWidget();
    }

    /** The framework's own TabSpec (the stock shadow keeps the indicator and content to itself). */
    @Implements(TabHost.TabSpec.class)
    public static class Spec extends ShadowTabHost.ShadowTabSpec {
        @RealObject
        private TabHost.TabSpec spec;

        @Implementation
        @Override
        protected String getTag() {
            return reflector(FrameworkSpec.class, spec).getTag();
        }

        @Implementation
        @Override
        protected TabHost.TabSpec setIndicator(View view) {
            return reflector(FrameworkSpec.class, spec).setIndicator(view);
        }

        @Implementation
        @Override
        protected TabHost.TabSpec setIndicator(CharSequence label) {
            return reflector(FrameworkSpec.class, spec).setIndicator(label);
        }

        @Implementation
        @Override
        protected TabHost.TabSpec setContent(int viewId) {
            return reflector(FrameworkSpec.class, spec).setContent(viewId);
        }
    }

    @ForType(TabHost.TabSpec.class)
    interface FrameworkSpec {
        @Direct
        String getTag();

        @Direct
        TabHost.TabSpec setIndicator(View view);

        @Direct
        TabHost.TabSpec setIndicator(CharSequence label);

        @Direct
        TabHost.TabSpec setContent(int viewId);
    }

    @ForType(TabHost.class)
    interface Framework {
        @Direct
        TabHost.TabSpec newTabSpec(String tag);

        @Direct
        void addTab(TabHost.TabSpec spec);

        @Direct
        void setCurrentTab(int index);

        @Direct
        void setCurrentTabByTag(String tag);

        @Direct
        int getCurrentTab();

        @Direct
        String getCurrentTabTag();

        @Direct
        void setOnTabChangedListener(TabHost.OnTabChangeListener listener);

        @Direct
        View getCurrentView();

        @Direct
        TabWidget getTabWidget();
    }
}
