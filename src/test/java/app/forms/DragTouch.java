package app.forms;

import android.view.View;

/** The touch listener that tells a drag list row's tap from its long press. */
public final class DragTouch {
    private DragTouch() {
    }

    public static View.OnTouchListener on(View row) {
        return new DragTouchListener(null, row);
    }
}
