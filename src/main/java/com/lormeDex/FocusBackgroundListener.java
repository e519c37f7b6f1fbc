/*
 * Colours the row around a field by focus: the parent LinearLayout gets the rounded blue
 * background on gaining focus and the rounded gray one on losing it; a parent of another type
 * makes the cast throw.
 */
package com.lormeDex;

import android.view.View;
import android.widget.LinearLayout;

import com.paptap.pt257911.R;

class FocusBackgroundListener implements View.OnFocusChangeListener {
   final PlanPurchaseFragment owner;

   FocusBackgroundListener(PlanPurchaseFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onFocusChange(View view, boolean hasFocus) {
      if(hasFocus) {
         ((LinearLayout)view.getParent()).setBackgroundResource(R.drawable.rounded_blue_background);
      } else {
         ((LinearLayout)view.getParent()).setBackgroundResource(R.drawable.rounded_gray_background);
      }

   }
}
