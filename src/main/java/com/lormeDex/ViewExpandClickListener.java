/*
 * Holds the views, layout params and measurements for one expandable details panel and starts its
 * slide animation on click. The installed ComposerAnimationListener reads the transitions, the
 * views and the container back from this object, so every field is fixed at construction.
 */
package com.lormeDex;

import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.global.ViewSlideAnimation;
import com.jess.ui.TwoWayGridView;

class ViewExpandClickListener implements View.OnClickListener {
    final int top;
    final int containerHeight;
    final int collapsedHeight;
    final int expandedHeight;
    final ConstraintLayout.LayoutParams startParams;
    final ConstraintLayout.LayoutParams endParams;
    final View headerView;
    final TransitionDrawable expandTransition;
    final ConstraintLayout detailsLayout;
    final RelativeLayout container;
    final View overlayView;
    final ImageView arrowIcon;
    final TwoWayGridView dateGrid;
    final ViewSlideAnimation animation;
    final View contentView;
    final TransitionDrawable collapseTransition;
    final ItemActionListener fragment;

    ViewExpandClickListener(ItemActionListener fragment, ViewSlideAnimation animation, ConstraintLayout.LayoutParams startParams, int top, int containerHeight, int collapsedHeight, int expandedHeight, ConstraintLayout.LayoutParams endParams, View headerView, TransitionDrawable expandTransition, ImageView arrowIcon, TwoWayGridView dateGrid, ConstraintLayout detailsLayout, View contentView, RelativeLayout container, View overlayView, TransitionDrawable collapseTransition) {
        this.fragment = fragment;
        this.animation = animation;
        this.startParams = startParams;
        this.top = top;
        this.containerHeight = containerHeight;
        this.collapsedHeight = collapsedHeight;
        this.expandedHeight = expandedHeight;
        this.endParams = endParams;
        this.headerView = headerView;
        this.expandTransition = expandTransition;
        this.arrowIcon = arrowIcon;
        this.dateGrid = dateGrid;
        this.detailsLayout = detailsLayout;
        this.contentView = contentView;
        this.container = container;
        this.overlayView = overlayView;
        this.collapseTransition = collapseTransition;
    }

    @Override
    public void onClick(View view) {
        // The third argument is containerHeight - (collapsedHeight + top). For example,
        // containerHeight 1000, collapsedHeight 200 and top 150 give 650, which is passed with top
        // and expandedHeight.
        animation.setParams(startParams, top, containerHeight - (collapsedHeight + top), expandedHeight);
        animation.setDuration(500);
        // Runs for 500 ms with a slight overshoot, tension 0.9, the same length as the transitions
        // reversed here and in the listener.
        animation.setInterpolator(new OvershootInterpolator(0.9f));
        // The listener is attached before startAnimation so that its onAnimationStart fires for
        // this run.
        animation.setAnimationListener(new ComposerAnimationListener(this));
        detailsLayout.startAnimation(animation);
        // Reverses the collapse transition alongside the slide; the expand transition is reversed
        // separately when the animation starts.
        collapseTransition.reverseTransition(500);
    }
}
