/*
 * Fetches the next page of news when the adapter asks for more, as long as hasMore is false. It
 * appends a null placeholder row, then requests 10 rows at an offset equal to the list size
 * including that placeholder; with 10 rows shown, the offset is 11.
 */
package com.jaltaTix;

import app.forms.LevelParser;
import app.ui.NewsAdapter;

import com.biz.dataManagement.BizDataManager;

import java.io.UnsupportedEncodingException;

class NewsLoadMoreListener implements NewsAdapter.LoadMoreListener {
    final NewsFragment fragment;

    NewsLoadMoreListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    public void onLoadMore() {
        if (!this.fragment.newsAdapter.hasMore) {
            this.fragment.newsRows.add(null);
            this.fragment.newsAdapter.notifyItemInserted(this.fragment.newsRows.size() - 1);
            try {
                NewsFragment target = this.fragment;
                // The reply goes to onResult, which appends it because newsRows is already set.
                LevelParser.loadLevels((requestCode, response) -> target.onResult(requestCode, response), BizDataManager.currentBiz.getBizid(), "3", "1", "0", "", "", "", "", 10, this.fragment.newsRows.size(), false, this.fragment.getClass().getSimpleName());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
