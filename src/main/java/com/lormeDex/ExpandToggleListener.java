/*
 * Click handler that opens or closes the theme screen's color panel and rotates its arrow to
 * match. On the first click it measures two views and stores the gap between them in the
 * fragment's selectedIndex, which then serves as the height passed to expand. Before opening, it
 * calls the fragment's hidePanels.
 */
package com.lormeDex;

import android.view.View;
import android.widget.LinearLayout;

import devTools.AppUtils;

class ExpandToggleListener implements View.OnClickListener {
    final FilterMenuClickListener parent;
    final LinearLayout header;
    final LinearLayout content;

    ExpandToggleListener(FilterMenuClickListener parent, LinearLayout header, LinearLayout content) {
        this.parent = parent;
        this.header = header;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        ThemeStyleFragment f = parent.fragment;
        // Measure the panel height once, from the gap between the two views
        if (f.selectedIndex == 0) {
            f.colorBounds = AppUtils.getViewBounds(header);
            parent.fragment.fontBounds = AppUtils.getViewBounds(content);
            // For example, a header bottom at 200 and a content top at 560 give 360. A gap of 0
            // leaves the field at 0, so the measuring runs again on the next click.
            f.selectedIndex = (int) (f.fontBounds.top - f.colorBounds.bottom);
        }

        if (parent.fragment.colorPanel.getVisibility() == View.VISIBLE) {
            parent.fragment.colorArrow.animate().rotation(0).start();
            AppUtils.collapse(parent.fragment.colorPanel);
        } else {
            parent.fragment.hidePanels();
            parent.fragment.colorArrow.animate().rotation(180).start();
            ThemeStyleFragment fragment = parent.fragment;
            AppUtils.expand(fragment.colorPanel,
                    fragment.selectedIndex);
        }
    }
}
