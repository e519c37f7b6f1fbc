package com.jaltaTix;

import android.view.ViewTreeObserver;

/**
 * Updates the action button for the current page once the pager has been laid out.
 */
class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ServiceFragment fragment;

    /**
     * Constructs the listener bound to the given {@link ServiceFragment}.
     *
     * @param serviceFragment the owning {@link ServiceFragment}.
     */
    LayoutReadyListener(final ServiceFragment serviceFragment) {
        this.fragment = serviceFragment;
    }

    @Override
    public void onGlobalLayout() {
        // Runs on each global layout pass while registered and reads the pager's real item each
        // time, so the button follows the visible page.
        this.fragment.updateActionButtonAt(this.fragment.pager.getRealItem());
    }
}
