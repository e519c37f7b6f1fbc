/*
 * Click handler that resets a filter entry: it empties the title, subtitle and detail text views
 * and unchecks every option of the given RadioButtonGroup. The fragment reference is only stored.
 */
package com.lormeDex;

import android.view.View;
import android.widget.TextView;

import devTools.RadioButtonGroup;

class ClearTextListener implements View.OnClickListener {
    final FilterMenuClickListener fragment;
    final TextView titleView;
    final TextView subtitleView;
    final TextView detailView;
    final RadioButtonGroup state;

    ClearTextListener(
        FilterMenuClickListener fragment,
        TextView tView,
        TextView tView2,
        TextView dView,
        RadioButtonGroup state) {

        this.fragment =  fragment;
        this.titleView = tView;
        this.subtitleView = tView2;
        this.detailView = dView;
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        titleView.setText("");
        subtitleView.setText("");
        detailView.setText("");
        state.uncheckAll();
    }
}
