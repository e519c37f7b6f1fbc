/*
 * Counts one more composer prompt showing and, after a 4 second pause, shows the prompt on the UI
 * thread if the composer is resumed; otherwise it marks the prompt pending.
 */
package com.lormeDex;

class DelayedComposerShowThread extends Thread {
    final Composer composer;
    final int showIndex;

    DelayedComposerShowThread(Composer composer, int showIndex) {
        this.composer = composer;
        this.showIndex = showIndex;
    }

    @Override
    public void run() {
        try {
            // Stores showIndex + 1 before sleeping, so the count is saved even when the prompt is
            // deferred or the sleep is interrupted.
            devTools.AppUtils.savePreference("numberOfComposerShows", showIndex + 1, composer);
            sleep(4000);
            if (composer.resumed) {
                composer.runOnUiThread(new RegisterFragmentRunnable(this));
            } else {
                composer.showPending = true;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
