/*
 * Opens a tapped search result in MainApp and records it at the front of the saved search history.
 * An app already present, as judged by contains and equals, is not re-added or moved.
 */
package com.elroZo;

import com.biz.dataManagement.Restaurant;

import devTools.AppUtils;

class RecentAppsListener implements BizListAdapter.OnBizClickListener {
    final SearchFragment fragment;
    RecentAppsListener(SearchFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onBizClick(Restaurant bizData, int position, String ac) {
        if(!fragment.history.contains(bizData)){
            fragment.history.add(0,bizData);
            // Inserting a 16th entry drops the last one, which is the oldest.
            if(fragment.history.size()>15){
                fragment.history.remove(fragment.history.size()-1);
            }
            AppUtils.saveObject("searchHistory",fragment.history);
        }
        fragment.openMainApp(bizData);
    }
}
