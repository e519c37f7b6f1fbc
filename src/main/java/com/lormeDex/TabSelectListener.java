/*
 * Dialog click listener that switches a tab host to the tab index fixed at construction, whichever
 * button is pressed. The tab host belongs to the fragment reached through the stored
 * UnsavedChangesTouchListener.
 */
package com.lormeDex;

import android.content.DialogInterface;

/**
 * Change the active tab.
 */
class TabSelectListener implements DialogInterface.OnClickListener {
    final UnsavedChangesTouchListener owner;
    final int tabIndex;

    TabSelectListener(UnsavedChangesTouchListener pointsTarget, final int tabIndex) {

        owner = pointsTarget;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.fragment.tabHost.setCurrentTab(tabIndex);
    }
}
