package com.jaltaTix;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Builds the next part of the combined feed off the UI thread: up to ten more rounds of the
 * items of each feed that the combined list does not hold yet, in the order SocialFeedLoader uses
 * (Facebook, Twitter, Instagram, Google Plus, Yelp). Message 7 then adds them.
 */
class LoadFeedRunnable implements Runnable {
    final LoadMoreListener3 listener;

    LoadFeedRunnable(LoadMoreListener3 loadMoreListener3) {
        this.listener = loadMoreListener3;
    }

    @Override
    public void run() {
        SocialFragment fragment = listener.fragment;
        List<List<HashMap<String, String>>> feeds = new LinkedList<>();
        feeds.add(remaining(fragment, fragment.facebookItems));
        feeds.add(remaining(fragment, fragment.twitterItems));
        feeds.add(remaining(fragment, fragment.instagramItems));
        feeds.add(remaining(fragment, fragment.googlePlusItems));
        feeds.add(remaining(fragment, fragment.yelpItems));
        LinkedList<HashMap<String, String>> page = new LinkedList<>();
        for (int i = 0; i < 10; i++) {
            for (List<HashMap<String, String>> feed : feeds) {
                if (i < feed.size()) {
                    page.add(feed.get(i));
                }
            }
        }
        fragment.comboPendingItems = page;
        fragment.handler2.sendEmptyMessage(7);
    }

    private static List<HashMap<String, String>> remaining(SocialFragment fragment, List<HashMap<String, String>> items) {
        List<HashMap<String, String>> rest = new LinkedList<>();
        if (items != null) {
            for (HashMap<String, String> item : items) {
                if (item != null && !fragment.comboItems.contains(item)) {
                    rest.add(item);
                }
            }
        }
        return rest;
    }
}
