package com.lormeDex;

import android.view.View;
import android.widget.LinearLayout;

import devTools.AppUtils;

class ExpandToggleListener2 implements View.OnClickListener {
    final LinearLayout contentLayout, headerLayout;

    final FilterMenuClickListener parent;

    //constructor to pass in the parent and the two layouts we measure
    ExpandToggleListener2(FilterMenuClickListener listener, LinearLayout header, LinearLayout content) {
        parent = listener;
        headerLayout = header;
        contentLayout = content;
    }

    @Override
    public void onClick(View v) {

        // A selectedIndex of 0 means the gap has not been measured yet, so it is measured on the
        // first click and reused after that. For example, a header bottom of 120 and a content top
        // of 300 give 180, truncated to an int. A measured gap of exactly 0 is measured again on
        // every click.
        if (parent.fragment.selectedIndex == 0){

            parent.fragment.colorBounds= AppUtils.getViewBounds(headerLayout);

            //get fontspanel position
            parent.fragment.fontBounds= AppUtils.getViewBounds(contentLayout);
            //now that we know both sides, let's get the difference between the two
            parent.fragment.selectedIndex=(int)(parent.fragment.fontBounds.top-parent.fragment.colorBounds.bottom);
        }


        // The panel's current visibility decides the direction. The arrow sits at 0 degrees when
        // closed and 180 when open.
        if (parent.fragment.stylePanel.getVisibility()==View.VISIBLE){
            //closing the panel
            parent.fragment.styleArrow.animate().rotation(0).start();
            AppUtils.collapse(parent.fragment.stylePanel);
        }
        else{
            // Other panels are hidden only on the opening branch, before this one expands.
            parent.fragment.hidePanels();
            //opening the panel
            parent.fragment.styleArrow.animate().rotation(180).start();
            AppUtils.expand(parent.fragment.stylePanel, parent.fragment.selectedIndex);

        }

    }
}
