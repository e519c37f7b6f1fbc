/*
 * Posted to the UI thread by DelayedComposerShowThread; calls the composer's showDelayedPrompt.
 */
package com.lormeDex;

class RegisterFragmentRunnable implements Runnable {
    final DelayedComposerShowThread holder;

    RegisterFragmentRunnable(DelayedComposerShowThread holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.composer.showDelayedPrompt();
    }
}
