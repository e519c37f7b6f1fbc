package com.elroZo;

import com.biz.dataManagement.AnalyticsEvent;

/**
 * Long presses on deal items have no effect.
 */
class DealEmptyListener implements AppListAdapter.OnItemLongClickListener {


    public void onItemLongClick(AnalyticsEvent analyticsevent) {
    }

    DealEmptyListener(DealsFragment dealsfragment) {
        fragment = dealsfragment;
    }

    final DealsFragment fragment;
}
