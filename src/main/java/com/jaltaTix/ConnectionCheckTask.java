/*
 * Loads the next page of the host's list in the background: with a network connection it fetches
 * host.facebookNextUrl using the host's token and request tag, stores the result in
 * facebookPendingItems and sends message 3 to handler2. Without a network, or when the fetch
 * throws, it sets errorText to the matching string and sends message 0, so handler2 reads
 * errorText only after it is set.
 */
package com.jaltaTix;


import com.paptap.pt257911.R;

import devTools.ApiClient;
import devTools.AppUtils;

class ConnectionCheckTask implements Runnable{

    final LoadMoreHandler owner;

    ConnectionCheckTask(LoadMoreHandler loadMoreHandler) {
        this.owner = loadMoreHandler;
    }

    @Override
    public void run() {
        try {
            // The fetch runs on whatever thread executes this task, and the result goes back only
            // through the handler2 messages.
            if(AppUtils.isNetworkAvailable(owner.host.activity))
            {
                owner.host.facebookPendingItems = ApiClient.fetchWithToken(owner.host.facebookNextUrl, owner.host.facebookToken, owner.host.yelpRequestTag);
                owner.host.handler2.sendEmptyMessage(3);
            }
            else
            {
                owner.host.errorText = owner.host.getResources().getString(R.string.menu_label_230);
                owner.host.handler2.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            owner.host.errorText = owner.host.getResources().getString(R.string.comunication_error);
            owner.host.handler2.sendEmptyMessage(0);
        }
    }
}
