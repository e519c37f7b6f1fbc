/*
 * Records the toolbar icon's position and size on the app once it is laid out: passes with zero
 * width are skipped, and the first with real width stores X, Y, width and height and unregisters
 * itself.
 */
package com.lormeDex;

import android.view.ViewTreeObserver;

class LayoutMeasureListener implements ViewTreeObserver.OnPreDrawListener {
    final MyApp app;

    LayoutMeasureListener(MyApp myApp) {
        this.app = myApp;
    }

    @Override
    public boolean onPreDraw() {
        if (this.app.smallIcon.getWidth() > 0) {
            this.app.toolbarImageY = this.app.smallIcon.getY();
            this.app.toolbarImageX = this.app.smallIcon.getX();
            this.app.toolbarImageWidth = this.app.smallIcon.getWidth();
            this.app.toolbarImageHeight = this.app.smallIcon.getHeight();
            this.app.smallIcon.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        return true;
    }
}
