/*
 * Runs the refreshData method of the app held by a ServerSyncRunnable.
 */
package com.lormeDex;

class ScrollRefreshRunnable implements Runnable {

    final ServerSyncRunnable owner;

    ScrollRefreshRunnable(ServerSyncRunnable ownerInstance) {
        owner = ownerInstance;
    }

    @Override
    public void run() {
        owner.app.refreshData();
    }

}
