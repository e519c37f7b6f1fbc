/*
 * Forwards a click on a news row to the caller's NewsClickListener, with the map that row was
 * bound to. The listener must be non-null.
 */
package app.ui;

import android.view.View;

import java.util.HashMap;

class NewsClickHandler implements  View.OnClickListener {
    final NewsAdapter.NewsViewHolder holder;
    final NewsAdapter.NewsClickListener listener;
    final HashMap news;

    NewsClickHandler(NewsAdapter.NewsViewHolder holder, NewsAdapter.NewsClickListener listener, HashMap news) {
        this.holder = holder;
        this.listener = listener;
        this.news = news;
    }

    public void onClick(View v) {
        this.listener.onNewsClick(this.news);
    }
}
