package com.elroZo;

import com.biz.dataManagement.BizItemObject;

/**
 * Long-press handler for the deals list that does nothing; it only keeps the fragment it was built
 * with.
 */
class DealEmptyListener implements AppListAdapter.OnItemLongClickListener {


    public void onItemLongClick(BizItemObject deal) {
    }

    DealEmptyListener(DealsFragment dealsFragment) {
        fragment = dealsFragment;
    }

    final DealsFragment fragment;
}
