/*
 * Long-click handler for search results that ignores the event, so long presses on listed apps do
 * nothing.
 */
package com.elroZo;

import com.biz.dataManagement.Restaurant;

class NoOpAppListener implements BizListAdapter.OnBizLongClickListener {
    final SearchFragment fragment;
    NoOpAppListener(SearchFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onBizLongClick(Restaurant bizData) {}
}
