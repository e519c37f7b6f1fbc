/*
 * Records the app icon's on-screen position and size into MainApp once it has been laid out, then
 * unregisters itself.
 */
package com.elroZo;

import android.view.ViewTreeObserver;

class ListViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MainApp app;

    ListViewPreDrawListener(MainApp app) {
        this.app = app;
    }

    @Override
    public boolean onPreDraw() {
        // Width stays 0 until layout, so earlier passes keep the listener registered; returning
        // true never cancels the draw.
        if (this.app.appIconView.getWidth() > 0) {
            // appIconY must end above 0, or CollapsingHeaderOffsetListener moves nothing.
            this.app.appIconY = this.app.appIconView.getY();
            this.app.appIconX = this.app.appIconView.getX();
            this.app.appIconWidth = this.app.appIconView.getWidth();
            this.app.appIconHeight = this.app.appIconView.getHeight();
            this.app.appIconView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        return true;
    }
}
