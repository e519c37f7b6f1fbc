// Stand-in for MPAndroidChart's IBarDataSet (com.github.mikephil.charting), which is not served by
// Maven Central: lets the app's code run.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {
    List<BarEntry> getEntries();

    int getColor(int index);

    boolean isDrawValuesEnabled();
}
