/*
 * Shrinks a view's layout width linearly from startWidth toward zero while the animation runs,
 * then hides the view with GONE when it ends.
 */
package com.elroZo;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseAnimation extends Animation {
    final View target;
    final int startWidth;

    CollapseAnimation(View target, int startWidth) {
        this.target = target;
        this.startWidth = startWidth;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The last frame hides the view instead of setting width zero; before that, e.g.,
        // startWidth 200 at time 0.25 gives 200 - 50 = 150.
        if(interpolatedTime == 1.0F) {
            this.target.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams params = this.target.getLayoutParams();
            params.width = startWidth - (int)((float)startWidth * interpolatedTime);
            target.requestLayout();
        }

    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
