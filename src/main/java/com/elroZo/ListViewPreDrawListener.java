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
            // alphaStartH must end above 0, or CollapsingHeaderOffsetListener moves nothing.
            this.app.alphaStartH = this.app.appIconView.getY();
            this.app.alphaEndI = this.app.appIconView.getX();
            this.app.rotationN = this.app.appIconView.getWidth();
            this.app.radiusO = this.app.appIconView.getHeight();
            this.app.appIconView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        return true;
    }
}
