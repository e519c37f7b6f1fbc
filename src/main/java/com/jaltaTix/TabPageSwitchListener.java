/*
 * Keeps a SocialFragment's view flipper in step with its TabLayout, so tab order must match the
 * flipper's child order. Unselecting or reselecting a tab does nothing.
 */
package com.jaltaTix;

import com.google.android.material.tabs.TabLayout;

class TabPageSwitchListener implements TabLayout.OnTabSelectedListener {

    private final SocialFragment tabHost;

    TabPageSwitchListener(SocialFragment socialFragment) {
        this.tabHost = socialFragment;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int pos = tab.getPosition();
        tabHost.socialFlipper.setDisplayedChild(pos);  // switch the flipper to the selected tab
    }
}
