package com.lormeDex;

/**
 * Reposts itself through the owner's refreshHandler, so it stops only when that handler's
 * callbacks are removed.
 */
class RefreshTicker implements Runnable {
    final ChatFragment owner;

    RefreshTicker(ChatFragment chatFragment) {
        this.owner = chatFragment;
    }

    // Runs the check on a new thread and reschedules itself every five seconds
    @Override
    public void run() {
        new Thread(new ConnectionCheckRunnable(this)).start();
        owner.refreshHandler.postDelayed(this, 5000);
    }
}
