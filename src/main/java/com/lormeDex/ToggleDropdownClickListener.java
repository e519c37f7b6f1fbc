/*
 * Toggles the font panel of the filter menu's fragment. On the first click it measures the gap
 * between the two layouts and keeps it for the expand animation. It then either collapses an open
 * panel or closes the other panels and expands this one.
 */
package com.lormeDex;

import android.view.View;
import android.widget.LinearLayout;

import devTools.AppUtils;

class ToggleDropdownClickListener implements View.OnClickListener {

    final FilterMenuClickListener menuListener;
    final LinearLayout anchorLayout;
    final LinearLayout panelLayout;

    ToggleDropdownClickListener(FilterMenuClickListener fragmentClickListener, LinearLayout anchorLayout, LinearLayout panelLayout) {
        menuListener = fragmentClickListener;
        this.anchorLayout = anchorLayout;
        this.panelLayout = panelLayout;
    }

    @Override
    public void onClick(View view) {
        // selectedIndex 0 means not yet measured, and it then holds the vertical gap from the
        // anchor's bottom to the panel's top. Example: anchor bottom 300 and panel top 420 give
        // 120. A measured gap of 0 is measured again on the next click.
        if (menuListener.fragment.selectedIndex == 0)
        {
            menuListener.fragment.colorBounds = AppUtils.getViewBounds(anchorLayout);
            menuListener.fragment.fontBounds = AppUtils.getViewBounds(panelLayout);
            menuListener.fragment.selectedIndex = (int)(menuListener.fragment.fontBounds.top - menuListener.fragment.colorBounds.bottom);
        }
        // An open panel closes and its arrow returns to 0°. Otherwise the other
        // panels close and this one opens with the arrow at 180°.
        if (menuListener.fragment.fontPanel.getVisibility() == View.VISIBLE)
        {
            menuListener.fragment.fontArrow.animate().rotation(0.0F).start();
            AppUtils.hideView(menuListener.fragment.fontPanel);
        } else
        {
            menuListener.fragment.hidePanels();
            menuListener.fragment.fontArrow.animate().rotation(180F).start();
            // The stored gap is passed to expand as its size argument.
            AppUtils.expand(menuListener.fragment.fontPanel, menuListener.fragment.selectedIndex);
        }
    }
}
