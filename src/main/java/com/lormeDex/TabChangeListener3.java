/*
 * On each tab switch, stores the new tab index on the owner, marks its tab data as not loaded and
 * refreshes it. Index 2 then also loads the third tab, and any index other than 0 triggers
 * onSecondaryTabSelected, both after the refresh.
 */
package com.lormeDex;

import android.widget.TabHost;

class TabChangeListener3 implements TabHost.OnTabChangeListener {
    final RewardEditFragment owner;
    TabChangeListener3(RewardEditFragment owner){
        this.owner = owner;
    }

    @Override
    public void onTabChanged(String tabId) {
        owner.currentTab = owner.tabHost.getCurrentTab();
        owner.tabDataLoaded = false;
        owner.refreshTab();

        if(owner.currentTab==2){
            owner.loadThirdTab();
        }

        if(owner.currentTab!=0){
            owner.onSecondaryTabSelected();
        }
    }
}
