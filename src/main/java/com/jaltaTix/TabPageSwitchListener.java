package com.jaltaTix;

import com.google.android.material.tabs.TabLayout;

class TabPageSwitchListener implements TabLayout.c_2 {

    private final SocialFragment tabHost;

    TabPageSwitchListener(SocialFragment socialFragment) {
        this.tabHost = socialFragment;
    }

    @Override
    public void b(TabLayout.f_2 tab) {

    }

    @Override
    public void c(TabLayout.f_2 tab) {

    }

    @Override
    public void a(TabLayout.f_2 tab) {
        // The value read into pos is used directly as the flipper child index, so tabs and flipper
        // children must be in the same order.
        int pos = tab.c();
        tabHost.socialFlipper.setDisplayedChild(pos);  // switch the flipper to the selected tab
    }
}
