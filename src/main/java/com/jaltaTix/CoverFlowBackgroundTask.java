package com.jaltaTix;

import android.app.Activity;

/**
 * Loads the module images of the cover flow off the UI thread, then redraws the cover flow with
 * them. Nothing is redrawn once the fragment has left its activity.
 */
class CoverFlowBackgroundTask implements Runnable {
    final LevelCoverFlowFragment fragment;

    CoverFlowBackgroundTask(LevelCoverFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.levelAdapter.loadModImages();
        final Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> fragment.levelAdapter.notifyDataSetChanged());
        }
    }
}
