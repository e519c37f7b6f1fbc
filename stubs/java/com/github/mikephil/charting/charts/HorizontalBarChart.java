// Stand-in for MPAndroidChart's HorizontalBarChart (com.github.mikephil.charting), which is not
// served by Maven Central: lets the app's code run. Draws each entry as a horizontal bar whose
// length is its value relative to the largest one, one row per entry, in the data set's colours.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class HorizontalBarChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private BarData data;
    private boolean drawBorders;
    private boolean drawGridBackground;
    private boolean touchEnabled = true;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float width = getWidth() - offsetLeft - offsetRight;
        float height = getHeight() - offsetTop - offsetBottom;
        for (IBarDataSet set : data.getDataSets()) {
            int count = set.getEntries().size();
            float max = 0;
            for (BarEntry entry : set.getEntries()) {
                max = Math.max(max, entry.getY());
            }
            if (count == 0 || max <= 0) {
                continue;
            }
            float rowHeight = height / count;
            for (int i = 0; i < count; i++) {
                BarEntry entry = set.getEntries().get(i);
                paint.setColor(set.getColor(i));
                // The first entry is drawn at the bottom, as a horizontal bar chart does.
                float top = offsetTop + height - (entry.getX() + 1) * rowHeight;
                canvas.drawRect(offsetLeft, top + rowHeight * 0.15f,
                        offsetLeft + width * entry.getY() / max, top + rowHeight * 0.85f, paint);
            }
        }
    }
}
