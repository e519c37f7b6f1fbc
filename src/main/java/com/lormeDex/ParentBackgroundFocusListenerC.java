/*
 * Switches the parent of the focused view between rounded blue while it has focus and rounded gray
 * otherwise; the cast requires that parent to be a LinearLayout.
 */
package com.lormeDex;

import android.view.View;
import android.widget.LinearLayout;

import com.paptap.pt257911.R;

class ParentBackgroundFocusListenerC implements View.OnFocusChangeListener {
    final PlanPurchaseFragment owner;

    ParentBackgroundFocusListenerC(PlanPurchaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            ((LinearLayout) v.getParent()).setBackgroundResource(R.drawable.rounded_blue_background);
        } else {
            ((LinearLayout) v.getParent()).setBackgroundResource(R.drawable.rounded_gray_background);
        }
    }
}
