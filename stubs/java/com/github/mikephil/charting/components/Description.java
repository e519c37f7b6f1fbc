// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting), which is not served by
// Maven Central: lets the app's code run.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
