/*
 * Click handler that dismisses a panel. It reverses the background transition and moves the panel
 * up 1000 pixels, each over 500 ms, attaching a SlideOutAnimationListener that receives this
 * object and, through it, the activity, curtain and overlay.
 */
package com.jaltaTix;

import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;

class SlideOutClickListener2 implements View.OnClickListener {
    final HomeActivity activity;
    final ViewGroup curtain;
    final TransitionDrawable transition;
    final View view;
    final View overlay;

    SlideOutClickListener2(HomeActivity baseActivity, TransitionDrawable transitionDrawable, View view, ViewGroup viewGroup, View overlay) {
        this.activity = baseActivity;
        this.transition = transitionDrawable;
        this.view = view;
        this.curtain = viewGroup;
        this.overlay = overlay;
    }

    @Override
    public void onClick(View view) {
        this.transition.reverseTransition(500);
        // Translation is relative to the panel's laid-out position, so -1000 moves it upward
        // regardless of where it sits.
        this.view.animate().translationY(-1000.0F).setDuration(500).setListener(new SlideOutAnimationListener(this));
    }
}
