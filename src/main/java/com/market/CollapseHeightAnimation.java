/*
 * Shrinks a view's layout height linearly from a start value toward zero, writing the layout
 * params and requesting a new layout on each frame.
 */
package com.market;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseHeightAnimation extends Animation {

    private final View target;
    private final int startHeight;

    CollapseHeightAnimation(final View v,final int startHeight) {
        super();
        this.target = v;
        this.startHeight = startHeight;

    }

    @Override
    protected void applyTransformation(final float interpolatedTime, final Transformation t) {
        if(interpolatedTime == 1f)
        {
            target.setVisibility(View.GONE);
        }else{
            final ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
            // The cast truncates, e.g. start 200 at time 0.25 gives 200 - 50 = 150. On the last
            // frame the view is hidden instead.
            layoutParams.height = startHeight - (int) (startHeight * interpolatedTime);
            target.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
