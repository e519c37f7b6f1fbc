package com.global;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Drag shadow builder whose touch point is placed at the center or
 * near the bottom of the dragged view.
 */
public class ColorDragShadowBuilder extends View.DragShadowBuilder {

    /**
     * Values for the constructor's mode. Anything other than SHADOW_CENTER places the touch point
     * near the bottom.
     */
    static public short SHADOW_CENTER = 1;
    static public short SHADOW_BOTTOM = 2;
    private Drawable shadowDrawable;
    private int shadowMode;

    public ColorDragShadowBuilder(View v, int shadowmode) {
        super(v);
        shadowMode = shadowmode;
        shadowDrawable = new ColorDrawable(Color.LTGRAY);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        super.onDrawShadow(canvas);
    }

    @Override
    public void onProvideShadowMetrics (Point shadowSize, Point shadowTouchPoint) {
        int width;
        int height;

        width = getView().getWidth();
        height = getView().getHeight();

        shadowDrawable.setBounds(0, 0, width, height);

        shadowSize.set(width, height);

        // In bottom mode the touch point is 35 px above the bottom edge: height 100 gives y 65,
        // and heights under 35 give y 0.
        int y = 0;
        if (shadowMode == SHADOW_CENTER)
            y = height/2;
        else
            y = Math.max(0, height - 35);
        shadowTouchPoint.set(width /2, y);
    }
}
