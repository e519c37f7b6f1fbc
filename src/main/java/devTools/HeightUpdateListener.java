/*
 * Applies each animated value from a ValueAnimator as the view's layout height and requests a
 * layout pass, so the animator must produce Integer values for the cast to work.
 */
package devTools;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final View view;

    HeightUpdateListener(final View _view) {
        view=_view;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator _animation) {
        int val = (int) _animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = val;
        view.requestLayout();
    }
}
