package com.elroZo;

import com.biz.dataManagement.BizItemObject;

/**
 * Long presses on deal items have no effect.
 */
class DealEmptyListener implements AppListAdapter.OnItemLongClickListener {


    public void onItemLongClick(BizItemObject analyticsevent) {
    }

    DealEmptyListener(DealsFragment dealsfragment) {
        fragment = dealsfragment;
    }

    final DealsFragment fragment;
}
