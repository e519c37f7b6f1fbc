package devTools.sGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** The feed's grid of cards, two columns unless the layout sets another count. */
public class StaggeredGridView extends GridView {

    public StaggeredGridView(Context context) {
        super(context);
        setNumColumns(2);
    }

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getNumColumns() <= 0) {
            setNumColumns(2);
        }
    }

    public StaggeredGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getNumColumns() <= 0) {
            setNumColumns(2);
        }
    }
}
