/*
 * On a tab change, records the tab index and sets pendingAction to reward for tab 1, coupon for
 * tab 3 and empty for any other tab. It then clears listLoaded and updates the save bar.
 */
package com.lormeDex;

import android.widget.TabHost;

class TabChangeListener2 implements TabHost.OnTabChangeListener {
    final CustomerPreviewFragment host;

    TabChangeListener2(CustomerPreviewFragment host) {
        this.host = host;
    }

    @Override
    public void onTabChanged(String tabId) {
        host.currentTab = host.tabHost.getCurrentTab();
        host.pendingAction = "";
        if (host.currentTab == 1) {
            host.pendingAction = "reward";
        }
        if (host.currentTab == 3) {
            host.pendingAction = "coupon";
        }
        host.listLoaded = false;
        host.updateSaveBar();
    }
}
