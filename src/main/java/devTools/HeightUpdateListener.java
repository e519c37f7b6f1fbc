package devTools;

import android.view.View;
import android.view.ViewGroup;

import b.i.a.I;

final class HeightUpdateListener implements I.b_2 {
    final View view;

    HeightUpdateListener(final View _view) {
        view=_view;
    }

    @Override
    public void a(final I _animation) {
        // The value from the update is truncated to int before becoming the layout height.
        int val = (int) _animation.k();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = val;
        view.requestLayout();
    }
}
