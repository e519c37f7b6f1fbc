/*
 * Captures the icon wrapper's start position and size, plus the subtitle's start position, on the
 * first pre-draw pass after layout, then unregisters. These are the fraction-0 values the header
 * offset listener moves away from as the header collapses.
 */
package com.elroZo;

import android.view.ViewTreeObserver;

class PopupLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MainApp app;

    PopupLayoutPreDrawListener(MainApp app) {
        this.app = app;
    }

    @Override
    public boolean onPreDraw() {
        if (this.app.appIconWrapper.getWidth() > 0) {
            this.app.iconWrapperY = this.app.appIconWrapper.getY();
            this.app.iconWrapperX = this.app.appIconWrapper.getX();
            this.app.iconWrapperWidth = this.app.appIconWrapper.getWidth();
            this.app.iconWrapperHeight = this.app.appIconWrapper.getHeight();
            this.app.subtitleY = this.app.subtitleView.getY();
            this.app.subtitleX = this.app.subtitleView.getX();
            this.app.appIconWrapper.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        return true;
    }
}
