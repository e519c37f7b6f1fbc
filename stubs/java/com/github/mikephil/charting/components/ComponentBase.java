// Stand-in for MPAndroidChart's ComponentBase (com.github.mikephil.charting), which is not served
// by Maven Central: lets the app's code run.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
