/*
 * Fades the home activity's fadeLayout in as the app bar collapses and out as it expands.
 */
package com.jaltaTix;

import com.google.android.material.appbar.AppBarLayout;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final HomeActivity activity;

    AppBarOffsetListener(HomeActivity paptapBaseActivity) {
        this.activity = paptapBaseActivity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Offsets run from zero down to minus the scroll range, so abs gives the distance
        // scrolled; for example, -150 in a 300 range gives alpha 0.5.
        float percentage = (float) Math.abs(i) / (float) appBarLayout.getTotalScrollRange();

        this.activity.fadeLayout.setAlpha(percentage);
    }
}
