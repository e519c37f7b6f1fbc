/*
 * Closes a theme banner on click: the TransitionDrawable is reversed over 500 ms while the banner
 * view slides up by 1000 pixels over the same 500 ms, and a BannerCloseAnimationListener given
 * this listener handles the end of the slide.
 */
package com.jaltaTix;

import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;

class ThemeBannerClickListener implements View.OnClickListener {
    
    final ServiceFragment fragment;
    final TransitionDrawable transition;
    final View bannerView;
    final ViewGroup holder;
    final View startView;
    
    ThemeBannerClickListener(final ServiceFragment fragment, final TransitionDrawable transition, final View bannerView, final ViewGroup holder, final View startView) {
        this.fragment = fragment;
        this.transition = transition;
        this.bannerView = bannerView;
        this.holder = holder;
        this.startView = startView;
    }
    
    @Override
    public void onClick(final View view) {
        this.transition.reverseTransition(500);
        this.bannerView.animate().translationY(-1000.0f).setDuration(500L).setListener(new BannerCloseAnimationListener(this));
    }
}
