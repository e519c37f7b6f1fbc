/*
 * Maps the app bar's scroll to a collapse fraction from 0 (expanded) to 1 (collapsed) and fades
 * the backdrop, gradient, icon shadow and subtitle by it. Once both pre-draw listeners have filled
 * in icon positions, it also slides and shrinks the icon wrapper and subtitle from their measured
 * start toward the small icon.
 */
package com.elroZo;

import com.google.android.material.appbar.AppBarLayout;

import devTools.AppUtils;

class CollapsingHeaderOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final MainApp app;

    CollapsingHeaderOffsetListener(MainApp mainApp) {
        this.app = mainApp;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // For example, an offset of -150 over a 300 px range gives 0.5, so the faded views sit at
        // alpha 0.5.
        float fraction = ((float) Math.abs(verticalOffset)) / ((float) appBarLayout.getTotalScrollRange());
        this.app.backdropView.setAlpha(1.0f - fraction);
        this.app.gradientView.setAlpha(1.0f - fraction);
        this.app.appIconShadow.setAlpha(1.0f - fraction);
        this.app.subtitleView.setAlpha(1.0f - fraction);
        if (this.app.smallIconY > 0.0f && this.app.appIconY > 0.0f) {
            // At fraction 1 the wrapper reaches smallIconY plus displayWidth and smallIconX, and
            // takes the small icon's width and height.
            this.app.appIconWrapper.setY(this.app.iconWrapperY - ((this.app.iconWrapperY - this.app.smallIconY) - ((float) this.app.displayWidth)) * fraction);
            this.app.appIconWrapper.setX(this.app.iconWrapperX - ((this.app.iconWrapperX - this.app.smallIconX) * fraction));
            this.app.subtitleView.setY(this.app.subtitleY - ((this.app.subtitleY - this.app.smallIconY - ((float) AppUtils.dpToPx(30)) - ((float) this.app.displayWidth)) * fraction));
            this.app.subtitleView.setX(this.app.subtitleX - ((this.app.subtitleX - this.app.smallIconX - ((float) AppUtils.dpToPx(45))) * fraction));
            this.app.appIconWrapper.getLayoutParams().width = (int) (this.app.iconWrapperWidth - ((this.app.iconWrapperWidth - this.app.smallIconWidth) * fraction));
            this.app.appIconWrapper.getLayoutParams().height = (int) (this.app.iconWrapperHeight - ((this.app.iconWrapperHeight - this.app.smallIconHeight) * fraction));
            this.app.appIconWrapper.requestLayout();
        }
    }
}
