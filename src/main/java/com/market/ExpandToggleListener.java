/*
 * Toggles the width of a name label inside the clicked view. The main activity's selectedPosition
 * holds the open label's position, with -1 meaning none is open, and it is updated on every click.
 */
package com.market;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

class ExpandToggleListener implements View.OnClickListener
{
    final Main mainActivity;
    final ViewGroup container;

    ExpandToggleListener(Main activity, ViewGroup container)
    {
        this.mainActivity = activity;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // A label is found by the tag "mname" plus the position, so position 3 looks up "mname3".
        // The clicked view must contain that label.
        TextView name = (TextView) v.findViewWithTag(String.format("mname%s", position));

        if (name.getVisibility() == View.VISIBLE) {
            BaseActivity.collapseWidth(name);
            this.mainActivity.selectedPosition = -1;
        } else {
            // Only one label stays expanded: collapse the previously opened one
            if (this.mainActivity.selectedPosition != position) {
                if (this.mainActivity.selectedPosition != -1) {
                    // The previously opened label is searched for in the whole container, because
                    // it sits outside the clicked view.
                    TextView selectedName = (TextView) this.container.findViewWithTag(String.format("mname%s", this.mainActivity.selectedPosition));
                    BaseActivity.collapseWidth(selectedName);
                }
            }
            BaseActivity.expandWidth(name);
            this.mainActivity.selectedPosition = position;
        }
    }
}
