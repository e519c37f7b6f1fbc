/*
 * Animation listener that acts only when the animation ends, collapsing the given overlay and the
 * layout's shadow view.
 */
package com.jaltaTix;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.paptap.pt257911.R;

/**
 * Hides the overlay and its shadow once the animation ends
 */
class OverlayHideListener implements Animation.AnimationListener {
    final Layout2 layout;
    final FrameLayout overlay;

    OverlayHideListener(Layout2 layout, FrameLayout overlay){
        this.layout = layout;
        this.overlay = overlay;
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationRepeat(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        overlay.setVisibility(View.GONE);
        // The shadow is found by id each time, so layout2Shadow must exist in the layout's view
        // hierarchy, or the null result makes this call throw.
        layout.findViewById(R.id.layout2Shadow).setVisibility(View.GONE);
    }
}
