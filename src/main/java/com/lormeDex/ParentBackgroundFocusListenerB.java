/*
 * On focus, sets the field's parent LinearLayout to a rounded blue background and back to rounded
 * gray on blur; any other parent type makes the cast throw.
 */
package com.lormeDex;

import android.view.View;
import android.widget.LinearLayout;

import com.paptap.pt257911.R;

class ParentBackgroundFocusListenerB implements View.OnFocusChangeListener {
    final PlanPurchaseFragment owner;

    ParentBackgroundFocusListenerB(PlanPurchaseFragment owner) {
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
