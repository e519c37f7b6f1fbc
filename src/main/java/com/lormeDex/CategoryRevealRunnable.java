/*
 * When run, makes the fragment's whatTypeCategory view visible and starts the given fade-in
 * animation on it. The fragment's rootView must already be inflated, or the lookup fails.
 */
package com.lormeDex;

import android.view.View;
import android.view.animation.Animation;

import com.paptap.pt257911.R;

class CategoryRevealRunnable implements Runnable {
    final CategoryFragment fragment;
    final Animation fadeIn;

    CategoryRevealRunnable(CategoryFragment fragment,
                           Animation fadeIn) {
        this.fragment = fragment;
        this.fadeIn = fadeIn;
    }

    @Override
    public void run() {
        fragment.rootView.findViewById(R.id.whatTypeCategory).setVisibility(View.VISIBLE);
        fragment.rootView.findViewById(R.id.whatTypeCategory).startAnimation(fadeIn);
    }
}
