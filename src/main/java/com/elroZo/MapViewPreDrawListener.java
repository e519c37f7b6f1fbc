/*
 * Captures the small icon's position and size into MainApp on the first pre-draw pass after
 * layout, then removes itself. These are the collapse targets the header offset listener moves
 * toward.
 */
package com.elroZo;

import android.view.ViewTreeObserver;

class MapViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MainApp app;

    MapViewPreDrawListener(MainApp app) {
        this.app = app;
    }

    @Override
    public boolean onPreDraw() {
        if (this.app.smallIconView.getWidth() > 0) {
            this.app.smallIconY = this.app.smallIconView.getY();
            this.app.smallIconX = this.app.smallIconView.getX();
            this.app.smallIconWidth = this.app.smallIconView.getWidth();
            this.app.smallIconHeight = this.app.smallIconView.getHeight();
            this.app.smallIconView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        return true;
    }
}
