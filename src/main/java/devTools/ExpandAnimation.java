/*
 * Animates a view's layout height, writing a new height on each frame and requesting a layout
 * pass.
 */
package devTools;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandAnimation extends Animation {
    final int mode;
    final View view;
    final int targetHeight, startHeight;

    ExpandAnimation(final int _mode, final View _view, final int _targetHeight, final int _startHeight) {
        mode=_mode;
        view=_view;
        targetHeight=_targetHeight;
        startHeight=_startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Mode 0 grows from 0 to targetHeight and on the last frame switches to WRAP_CONTENT so
        // the view fits its content; with targetHeight 200 at time 0.5 the height is 100.
        if(mode == 0) {
            view.getLayoutParams().height = interpolatedTime == 1?ViewGroup.LayoutParams.WRAP_CONTENT:(int)((float)targetHeight * interpolatedTime);
            view.requestLayout();
        } else {
            // Any other mode moves linearly from startHeight to targetHeight: from 100 to 300 at
            // time 0.25 gives 100 + 50 = 150.
            view.getLayoutParams().height = startHeight+(int)((float)(targetHeight-startHeight)*interpolatedTime);
            view.requestLayout();
        }

    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
