/*
 * Waits until the host activity's content view has a positive width, then unregisters itself,
 * without ever holding back a draw.
 */
package com.lormeDex;

import android.view.ViewTreeObserver;

class PreDrawWidthListener implements ViewTreeObserver.OnPreDrawListener {

    final ListFragment fragment;

    PreDrawWidthListener(ListFragment ctx) {
        fragment = ctx;
    }

    @Override
    public boolean onPreDraw() {
        if (((MyApp) fragment.getActivity()).contentView.getWidth() > 0) {
            ((MyApp) fragment.getActivity()).contentView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // Returning true lets every frame draw, including the frames before the width is known.
        return true;
    }

}
