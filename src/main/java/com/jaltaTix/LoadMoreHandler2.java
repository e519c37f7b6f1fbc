package com.jaltaTix;

import app.ui.SocialFeedAdapter;

class LoadMoreHandler2 implements SocialFeedAdapter.LoadMoreListener {
    final SocialFragment owner;

    LoadMoreHandler2(SocialFragment owner){
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        //add a null placeholder item at the end of the list
        if(!owner.twitterNextUrl.isEmpty()){
            // An empty next URL means no further page, so no placeholder row is added and nothing
            // is fetched.
            owner.twitterItems.add(null);
            owner.twitterAdapter.notifyItemInserted(owner.twitterItems.size() - 1);
            new Thread(new FetchDataTask(this)).start();
        }
    }
}
