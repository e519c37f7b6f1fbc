package com.jaltaTix;


import com.paptap.pt257911.R;

import devTools.ApiClient;
import devTools.AppUtils;

/**
 * Fetches the next Twitter page for the owning SocialFragment and reports through handler2: 0 for
 * an error, with errorText set first, and 4 once twitterPendingItems holds the page. The Twitter
 * handle is the one SocialFeedLoader keeps in yelpNextUrl; twitterNextUrl holds the next page.
 */
class FetchDataTask implements Runnable {
    final LoadMoreHandler2 listener;

    FetchDataTask(LoadMoreHandler2 loadMoreHandler2) {
        this.listener = loadMoreHandler2;
    }

    @Override
    public void run() {
        SocialFragment fragment = listener.owner;
        try {
            if (!AppUtils.isNetworkAvailable(fragment.activity)) {
                fragment.errorText = fragment.getResources().getString(R.string.menu_label_230);
                fragment.handler2.sendEmptyMessage(0);
                return;
            }
            fragment.twitterPendingItems = ApiClient.fetchPages(fragment.yelpNextUrl, Integer.parseInt(fragment.twitterNextUrl), fragment.twitterCredentials);
            fragment.handler2.sendEmptyMessage(4);
        } catch (Exception e) {
            fragment.errorText = fragment.getResources().getString(R.string.comunication_error);
            fragment.handler2.sendEmptyMessage(0);
        }
    }
}
