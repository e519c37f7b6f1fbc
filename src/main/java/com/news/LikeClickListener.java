/*
 * Starts a like request for the tapped feed item on a new thread, which keeps the network call off
 * the UI thread.
 */
package com.news;

import android.view.View;

class LikeClickListener implements View.OnClickListener {
    final NewsFragment owner;
    LikeClickListener(NewsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The view's tag must hold the item's position as an Integer.
        int position = ((Integer)view.getTag()).intValue();
        (new Thread(new LikeRunnable(this, position))).start();
    }
}
