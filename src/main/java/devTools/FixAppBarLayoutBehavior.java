/*
 * Coordinator behavior for an AppBarLayout that keeps the default scrolling and, after each nested
 * scroll and pre-scroll, stops a fling once the app bar has reached an edge in the fling's
 * direction. Both overrides pass the vertical delta to one helper, which only acts on non-touch
 * scrolls.
 */
package devTools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        fixFlingAtEdge(dyUnconsumed, child, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        fixFlingAtEdge(dy, child, target, type);
    }

    // Stops a non-touch (fling) nested scroll once the app bar has reached its top or bottom edge
    private void fixFlingAtEdge(int dyUnconsumed, AppBarLayout child, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            // An offset of 0 means fully expanded and -getTotalScrollRange() means fully
            // collapsed.
            int verticalOffset = getTopAndBottomOffset();

            // Negative dy moves toward the expanded state and positive dy toward the collapsed
            // state; with a scroll range of 300, an offset of -300 and dy 12, the fling is
            // stopped.
            if ((dyUnconsumed < 0 && verticalOffset == 0) || (dyUnconsumed > 0 && verticalOffset == -child.getTotalScrollRange())){
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}
