/*
 * Loads the next page of an Instagram feed for the social fragment and reports back through that
 * fragment's handler2. Message 5 means the fetched JSON is stored in instagramPendingItems;
 * message 0 means errorText holds a no-network or communication error.
 */
package com.jaltaTix;


import com.paptap.pt257911.R;

import devTools.ApiClient;
import devTools.AppUtils;

import AppConfig.JsonUtils;

class InstagramFeedTask implements Runnable {
    final SocialFeedLoadMoreListener listener;

    InstagramFeedTask(SocialFeedLoadMoreListener loadMoreListener) {
        listener = loadMoreListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            if (!AppUtils.isNetworkAvailable(listener.owner.activity)) {
                SocialFragment socialFragment = listener.owner;
                socialFragment.errorText = socialFragment.getResources().getString(R.string.menu_label_230);
                listener.owner.handler2.sendEmptyMessage(0);
                return;
            }
            // The signed query string sits between instagramUser and max_id, and max_id carries
            // instagramNextUrl.
            String querystring = JsonUtils.buildSignature(null, null);
            listener.owner.instagramPendingItems = ApiClient.fetchJson(String.format("%s/api%s/biz/getInstagram?instagramUser=%s&%s&max_id=%s", AppUtils.getPreference("paptapUrl", listener.owner.getContext()), AppUtils.getPreference("apiVer"), listener.owner.instagramRequestTag, querystring, listener.owner.instagramNextUrl));
            listener.owner.handler2.sendEmptyMessage(5);
        } catch (Exception e) {
            // Any exception, including a failed fetch, reports the communication error rather than
            // the no-network one.
            SocialFragment socialFragment2 = listener.owner;
            socialFragment2.errorText = socialFragment2.getResources().getString(R.string.comunication_error);
            listener.owner.handler2.sendEmptyMessage(0);
        }
    }
}
