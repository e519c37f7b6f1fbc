package app.ui;

import android.view.View;

import java.util.HashMap;

/**
 * Row tap of the social feed: hands the row's map to the feed's click callback.
 */
class AnimatedFragment implements View.OnClickListener {
    final SocialFeedAdapter.SocialViewHolder owner;
    final SocialFeedAdapter.ItemClickListener callback;
    final HashMap<String, String> item;

    AnimatedFragment(SocialFeedAdapter.SocialViewHolder holder, SocialFeedAdapter.ItemClickListener clickListener, HashMap<String, String> record) {
        owner = holder;
        callback = clickListener;
        item = record;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(item);
    }
}
