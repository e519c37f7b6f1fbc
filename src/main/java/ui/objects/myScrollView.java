package ui.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that tells its listener when a scroll has come to rest. */
public class myScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScrollReset();
    }

    private OnScrollListener onEndScrollListener;
    private final Runnable endCheck = () -> {
        if (onEndScrollListener != null) {
            onEndScrollListener.onScrollReset();
        }
    };

    public myScrollView(Context context) {
        super(context);
    }

    public myScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public myScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnEndScrollListener(OnScrollListener listener) {
        this.onEndScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The scroll counts as ended once no change has come for 100 ms.
        removeCallbacks(endCheck);
        postDelayed(endCheck, 100);
    }
}
