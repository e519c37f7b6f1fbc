package com.elroZo;

import android.view.ViewTreeObserver;

/**
 * Records appIconView's laid-out position and size once, as further collapsed targets for the
 * header.
 */
class ListViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MainApp app;

    ListViewPreDrawListener(MainApp app) {
        this.app = app;
    }

    @Override
    public boolean onPreDraw() {
        // Wait until the view is measured, read once, then unregister.
        if (this.app.appIconView.getWidth() > 0) {
            MainApp app = this.app;
            // alphaStartH must end above 0, or CollapsingHeaderOffsetListener moves nothing.
            app.alphaStartH = app.appIconView.getY();
            MainApp app2 = this.app;
            app2.alphaEndI = app2.appIconView.getX();
            MainApp app3 = this.app;
            app3.rotationN = app3.appIconView.getWidth();
            MainApp app4 = this.app;
            app4.radiusO = app4.appIconView.getHeight();
            this.app.appIconView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        return true;
    }
}
