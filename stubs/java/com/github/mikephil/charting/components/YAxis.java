// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting), which is not served by Maven
// Central: lets the app's code run.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    protected boolean drawZeroLine = false;

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }
}
