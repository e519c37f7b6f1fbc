/*
 * Shrinks a view's layout width linearly from a start value toward zero, writing the layout params
 * and requesting a new layout on each frame until the end.
 */
package com.market;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseWidthAnimation extends Animation {

        private final View target;
        private final int startWidth;

        CollapseWidthAnimation(final View v,final int startWidth) {
            super();
            this.target = v;
            this.startWidth = startWidth;

        }

        @Override
        protected void applyTransformation(final float interpolatedTime, final Transformation t) {
            // On the final frame the width keeps its last computed value and the view is hidden
            // with GONE, so it no longer takes up space. E.g. start 200 at time 0.5 gives width
            // 100.
            if(interpolatedTime == 1f)
            {
                target.setVisibility(View.GONE);
            }else{
                final ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                layoutParams.width = startWidth - (int) (startWidth * interpolatedTime);
                target.requestLayout();
            }
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
