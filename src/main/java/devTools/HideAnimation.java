/*
 * Collapses a view's height linearly from startHeight toward 0 and hides the view at the end.
 */
package devTools;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class HideAnimation extends Animation {
    final View view;
    final int startHeight;

    HideAnimation(final View _view, final int _startHeight) {
        view=_view;
        startHeight=_startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // On the last frame the view becomes INVISIBLE, which keeps its space, and the height
        // stays at the previous frame's value rather than being set to 0.
        if(interpolatedTime == 1.0F) {
            view.setVisibility(View.INVISIBLE);
        } else {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // With startHeight 200 at time 0.25 this gives 200 - 50 = 150.
            lp.height = startHeight - (int)(startHeight*interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
