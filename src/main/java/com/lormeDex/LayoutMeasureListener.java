package com.lormeDex;

import android.view.ViewTreeObserver;

class LayoutMeasureListener implements ViewTreeObserver.OnPreDrawListener {
    final MyApp app;

    LayoutMeasureListener(MyApp myApp) {
        this.app = myApp;
    }

    @Override
    public boolean onPreDraw() {
        // Waits until the toolbar image has a width, records its position and size once, then
        // unregisters. Returning true never blocks drawing.
        if (this.app.toolbarImage.getWidth() > 0) {
            this.app.toolbarImageY = this.app.toolbarImage.getY();
            this.app.toolbarImageX = this.app.toolbarImage.getX();
            this.app.toolbarImageWidth = this.app.toolbarImage.getWidth();
            this.app.toolbarImageHeight = this.app.toolbarImage.getHeight();
            this.app.toolbarImage.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        return true;
    }
}
