// Stand-in for MPAndroidChart's BarEntry (com.github.mikephil.charting), which is not served by
// Maven Central: lets the app's code run. One bar: its position and value.
package com.github.mikephil.charting.data;

public class BarEntry {
    private final float x;
    private final float y;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
