package ui.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** The horizontal scroll view of the business info strip. */
public class myHorizontalScrollView extends HorizontalScrollView {

    public myHorizontalScrollView(Context context) {
        super(context);
    }

    public myHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public myHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
