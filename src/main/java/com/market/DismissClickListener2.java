/*
 * Closes the main activity's dialog; that field must be non-null when the click arrives.
 */
package com.market;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener
{
    final Main mainActivity;

    DismissClickListener2(Main activity)
    {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View view) {
        this.mainActivity.dialog.dismiss();
    }
}
