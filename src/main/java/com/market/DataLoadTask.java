/*
 * Background job for Main that fetches market rows into favoriteRows and posts message 16 to
 * handler7. On any exception it stores the communication error text and posts 0.
 */
package com.market;

import com.paptap.pt257911.R;

class DataLoadTask implements Runnable {
    final Main owner;
    DataLoadTask(Main owner) { this.owner = owner; }
    @Override
    public void run() {
        try {
            owner.favoriteRows = devTools.ApiClient.fetchMarketRows(owner);
            owner.handler7.sendEmptyMessage(16);
        } catch (Exception ex) {
            owner.errorMessage = owner.getResources().getString(R.string.comunication_error);
            owner.handler7.sendEmptyMessage(0);
        }
    }
}
