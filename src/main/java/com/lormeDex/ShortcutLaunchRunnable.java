/*
 * Runs on the UI thread after BizIdFetchRunnable finishes loading and calls launchBizLayout on its
 * fragment.
 */
package com.lormeDex;

class ShortcutLaunchRunnable implements Runnable {
    final BizIdFetchRunnable parent;

    ShortcutLaunchRunnable(BizIdFetchRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.launchBizLayout();
    }
}
