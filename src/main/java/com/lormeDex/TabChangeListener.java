/*
 * On each tab switch, records the new tab index on the date list fragment, marks its data unloaded
 * and reloads it.
 */
package com.lormeDex;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {
    final DateListFragment fragment;

    TabChangeListener(DateListFragment dateListFragment) {
        this.fragment = dateListFragment;
    }

    @Override
    public void onTabChanged(String tabId) {
        this.fragment.currentTab = this.fragment.tabHost.getCurrentTab();
        this.fragment.dataLoaded = false;
        this.fragment.reloadData();
    }
}
