/*
 * Runnable that makes the owner fragment's whatTypeCategory view visible and starts the given
 * animation on it; the view is looked up in rootView on each run, so rootView must already be
 * inflated.
 */
package com.lormeDex;

import android.view.View;
import android.view.animation.Animation;

import com.paptap.pt257911.R;

class ShowCategoryRunnable implements Runnable {
    final FacebookConnectFragment owner;
    final Animation animation;

    ShowCategoryRunnable(final FacebookConnectFragment owner, final Animation animation) {
        this.owner = owner;
        this.animation = animation;
    }

    @Override
    public void run() {
        this.owner.rootView.findViewById(R.id.whatTypeCategory).setVisibility(View.VISIBLE);
        this.owner.rootView.findViewById(R.id.whatTypeCategory).startAnimation(this.animation);
    }
}
