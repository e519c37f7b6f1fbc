/*
 * When the popup's hide animation ends, clears the activity's popupShown flag and sets popupLayout
 * to GONE. It mirrors ActivityEnterAnimationListener, which sets that flag when the enter
 * animation starts.
 */
package com.elroZo;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final MarketActivity activity;

    HideAnimationListener(MarketActivity marketActivity) {
        activity = marketActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.popupShown = false;
        activity.popupLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    }
