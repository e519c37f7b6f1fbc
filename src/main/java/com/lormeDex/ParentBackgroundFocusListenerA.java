/*
 * Gives the focused field's parent a rounded blue background and returns it to rounded gray when
 * focus leaves; the parent must be a LinearLayout or the cast throws.
 */
package com.lormeDex;

import android.view.View;
import android.widget.LinearLayout;

import com.paptap.pt257911.R;

class ParentBackgroundFocusListenerA implements View.OnFocusChangeListener {
    final PlanPurchaseFragment owner;

    ParentBackgroundFocusListenerA(PlanPurchaseFragment owner) {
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
