/*
 * Animates a view's height from 0 toward targetHeight, setting the layout params on each frame and
 * requesting a layout pass.
 */
package devTools;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class HeightAnimation extends Animation {
    final int mode;
    final View view;
    final int targetHeight;

    HeightAnimation(final int _mode, final View _view, final int _targetHeight) {
        mode=_mode;
        view = _view;
        targetHeight = _targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Mode 0 ends at WRAP_CONTENT instead of the fixed height, so the view settles to its
        // content size; other modes stay at targetHeight times the progress, so at 0.75 a
        // targetHeight of 400 gives 300.
        if(mode == 0) {
            view.getLayoutParams().height = interpolatedTime == 1f ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) ((float) targetHeight * interpolatedTime);
            view.requestLayout();
        } else {
            view.getLayoutParams().height = (int) ((float) targetHeight * interpolatedTime);
            view.requestLayout();
        }

    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
