package ui.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The layout of a draggable item; its trash target is hidden by TrashAnimationListener. */
public class dragLayoutView extends RelativeLayout {

    public dragLayoutView(Context context) {
        super(context);
    }

    public dragLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public dragLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
