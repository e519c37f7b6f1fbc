package com.elroZo;

import android.view.ViewTreeObserver;

/**
 * Records the expanded starting position and size of appIconWrapper, and subtitleView's position.
 */
class PopupLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MainApp app;

    PopupLayoutPreDrawListener(MainApp app) {
        this.app = app;
    }

    @Override
    public boolean onPreDraw() {
        // Only appIconWrapper's width is checked; subtitleView is read in the same pass.
        if (this.app.appIconWrapper.getWidth() > 0) {
            MainApp app = this.app;
            app.scaleStartJ = app.appIconWrapper.getY();
            MainApp app2 = this.app;
            app2.scaleEndK = app2.appIconWrapper.getX();
            MainApp app3 = this.app;
            app3.paddingP = app3.appIconWrapper.getWidth();
            MainApp app4 = this.app;
            app4.marginQ = app4.appIconWrapper.getHeight();
            MainApp app5 = this.app;
            app5.widthS = app5.subtitleView.getY();
            MainApp app6 = this.app;
            app6.subtitleX = app6.subtitleView.getX();
            this.app.appIconWrapper.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        return true;
    }
}
