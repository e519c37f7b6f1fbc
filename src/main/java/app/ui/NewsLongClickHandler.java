/*
 * Forwards a long press on a news row to the caller's NewsLongClickListener, with the row's map.
 */
package app.ui;

import android.view.View;

import java.util.HashMap;

class NewsLongClickHandler implements  View.OnLongClickListener {
    final NewsAdapter.NewsViewHolder holder;
    final NewsAdapter.NewsLongClickListener listener;
    final HashMap news;

    NewsLongClickHandler(NewsAdapter.NewsViewHolder holder, NewsAdapter.NewsLongClickListener listener, HashMap news) {
        this.holder = holder;
        this.listener = listener;
        this.news = news;
    }

    public boolean onLongClick(View view) {
        this.listener.onNewsLongClick(this.news);
        // Returning false leaves the long press unconsumed, so the row's click handler can also
        // run when the finger lifts.
        return false;
    }
}
