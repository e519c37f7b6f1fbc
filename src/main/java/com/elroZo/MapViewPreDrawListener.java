package com.elroZo;

import android.view.ViewTreeObserver;

/**
 * Records smallIconView's laid-out position and size once, as the collapsed targets for the header
 * animation.
 */
class MapViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MainApp app;

    MapViewPreDrawListener(MainApp app) {
        this.app = app;
    }

    @Override
    public boolean onPreDraw() {
        // Width is 0 until layout has run, so keep listening until then, and unregister after the
        // one read.
        if (this.app.smallIconView.getWidth() > 0) {
            MainApp app = this.app;
            app.translationStartF = app.smallIconView.getY();
            MainApp app2 = this.app;
            app2.translationEndG = app2.smallIconView.getX();
            MainApp app3 = this.app;
            app3.pivotXL = app3.smallIconView.getWidth();
            MainApp app4 = this.app;
            app4.pivotYM = app4.smallIconView.getHeight();
            this.app.smallIconView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // True never cancels the current draw.
        return true;
    }
}
