/*
 * Grows a view's layout width linearly from zero toward a target width over the animation,
 * requesting a new layout each frame.
 */
package com.market;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandWidthAnimation extends Animation {

    private final View target;
    private final int targetWidth;

    ExpandWidthAnimation(final View v, final int targetWidth) {
        super();
        this.target = v;
        this.targetWidth = targetWidth;
    }

    @Override
    protected void applyTransformation(final float interpolatedTime, final Transformation t) {
        final ViewGroup.LayoutParams layoutParams;
            layoutParams = target.getLayoutParams();
            // E.g. a target of 300 at time 0.5 gives 150. The final frame switches to
            // WRAP_CONTENT, so the end width follows the content and not the fixed target.
            layoutParams.width = interpolatedTime == 1.0f
                    ? ViewGroup.LayoutParams.WRAP_CONTENT
                    : (int) (targetWidth * interpolatedTime);
            target.requestLayout();

    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
