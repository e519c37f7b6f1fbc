package com.elroZo;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener
{
    final MainMarket activity;

    TabChangeListener(MainMarket activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId)
    {
        // When the back stack holds entries, popBackStack() is called on the fragment manager before the tabs
        // are restyled.
        int count = this.activity
            .getSupportFragmentManager().getBackStackEntryCount();

        if (count > 0)
        {
            this.activity.getSupportFragmentManager().popBackStack();
        }

        this.activity.refreshTabs();
    }
}
