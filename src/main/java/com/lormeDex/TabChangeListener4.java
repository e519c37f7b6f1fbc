/*
 * On each tab switch, stores the new tab index in the editor fragment, clears its saving flag and
 * has it refresh its tabs.
 */
package com.lormeDex;

import android.widget.TabHost;

class TabChangeListener4 implements TabHost.OnTabChangeListener {
    final AttributeEditorFragment owner;

    TabChangeListener4(AttributeEditorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabChanged(String tabId) {
        owner.selectedTab = owner.tabHost.getCurrentTab();
        owner.isSaving = false;
        owner.refreshTabs();
    }
}
