/*
 * On every global layout pass, sets the owning fragment's pendingLoad flag to whether rootView's
 * root is taller than rootView itself by more than 200 dp.
 */
package com.jaltaTix;

import android.view.ViewTreeObserver;

import devTools.AppUtils;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WebViewFragment owner;

    KeyboardVisibilityListener(WebViewFragment webViewFragment) {
        this.owner = webViewFragment;
    }

    @Override
    public void onGlobalLayout() {
        // For example, a root of 2000 px over a view of 1400 px gives 600 px, which is compared
        // against 200 dp converted to pixels.
        int height = this.owner.rootView.getRootView().getHeight() - this.owner.rootView.getHeight();
        int threshold = AppUtils.dpToPx(200);
        if (height > threshold) {
            this.owner.pendingLoad = true;
        } else {
            this.owner.pendingLoad = false;
        }
    }
}
