/*
 * Animates a view's layout height linearly from startHeight to endHeight, in either direction.
 */
package devTools;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ResizeAnimation extends Animation {
    final View view;
    final int startHeight, endHeight;

    ResizeAnimation(final View _view, final int _startHeight, final int _endHeight) {
        view=_view;
        startHeight=_startHeight;
        endHeight=_endHeight;
    }

    @Override
    protected void applyTransformation(float i, Transformation t) {
        ViewGroup.LayoutParams lp=view.getLayoutParams();
        // The height is startHeight minus the progress share of the difference: from 300 to 100 at
        // time 0.5 gives 300 - 100 = 200.
        lp.height=startHeight-(int)((float)(startHeight-endHeight)*i);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
