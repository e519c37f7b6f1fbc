package ui.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager inside a ScrollView: while the pager is touched, the enclosing scroll view does
 * not take the gesture, so horizontal swipes page instead of scrolling.
 */
public class FixScrollInScrollViewViewPager extends ViewPager {
    private ScrollViewExt mScrollView;

    public FixScrollInScrollViewViewPager(Context context) {
        super(context);
    }

    public FixScrollInScrollViewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmScrollView(ScrollViewExt scrollView) {
        this.mScrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mScrollView != null) {
            int action = ev.getActionMasked();
            mScrollView.requestDisallowInterceptTouchEvent(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
