/*
 * Grows a view's layout width linearly from zero to targetWidth while the animation runs, then
 * hands sizing back to the view with WRAP_CONTENT.
 */
package com.elroZo;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandAnimation extends Animation {
    final View target;
    final int targetWidth;

    ExpandAnimation(View vw, int targetWidth) {
        this.target = vw;
        this.targetWidth = targetWidth;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        LayoutParams params = target.getLayoutParams();
        // Before the last frame the width is targetWidth times progress, e.g. 300 at 0.5 gives
        // 150; at 1.0 WRAP_CONTENT replaces the fixed width.
        params.width = interpolatedTime == 1.0F?LayoutParams.WRAP_CONTENT:(int)((float)targetWidth * interpolatedTime);
        target.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
