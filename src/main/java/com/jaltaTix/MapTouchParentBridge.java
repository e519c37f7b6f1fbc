/*
 * Touch listener given to nestedMapFragment that asks the enclosing view to stop intercepting
 * touch events, so drags on the map move the map instead of the surrounding layout.
 */
package com.jaltaTix;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import ui.objects.nestedMapFragment;

/**
 * Stops the enclosing layout from intercepting touch events while the map is being touched.
 */
class MapTouchParentBridge implements nestedMapFragment.TouchListener {

    final ActionMapFragment fragment;
    final View mapView;

    MapTouchParentBridge(ActionMapFragment fragment, View mapView) {
        this.fragment = fragment;
        this.mapView = mapView;
    }

    @Override
    public void disallowParentIntercept() {
        // mapView must be a NestedScrollView or a FrameLayout; any other view fails the cast.
        if (mapView instanceof NestedScrollView)
            ((NestedScrollView)mapView).requestDisallowInterceptTouchEvent(true);
        else
            ((FrameLayout)mapView).requestDisallowInterceptTouchEvent(true);
    }
}
