/*
 * Hides the app's trial banner when run. Any exception thrown by hideTrialBanner is caught and
 * dropped.
 */
package com.lormeDex;

class TrialBannerRefreshRunnable implements Runnable {

    final TrialBannerAnimator owner;

    TrialBannerRefreshRunnable(TrialBannerAnimator ownerInstance) {
        owner = ownerInstance;
    }

    @Override
    public void run() {
        try {
            owner.app.hideTrialBanner();
        } catch (Exception e) {

        }
    }

}
