/*
 * Hides the given text view, shows the loading overlay, and reloads featured items for category
 * "0". This is the same loader InfoClickListener calls with a tapped category.
 */
package com.market;

import android.view.View;
import android.widget.TextView;

class ResetClickListener implements View.OnClickListener
{
    final TextView view;
    final Main mainActivity;

    ResetClickListener(Main activity, TextView view)
    {
        this.mainActivity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.setVisibility(View.GONE);
        this.mainActivity.showLoadingOverlay();
        this.mainActivity.loadFeatured("0");
    }
}
