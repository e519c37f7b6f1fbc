/*
 * Receives long presses on news items for a NewsFragment; the handler is empty, so they do
 * nothing.
 */
package com.jaltaTix;

import java.util.HashMap;

import app.ui.NewsAdapter;

class ParamListener implements NewsAdapter.NewsLongClickListener {
    final NewsFragment owner;
    ParamListener(NewsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onNewsLongClick(HashMap<String, String> news) {
    }
}
