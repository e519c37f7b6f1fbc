/*
 * When checked, calls AppUtils.animateHeight on the owner RewardEditFragment's expandLayout from 0
 * to 700 with 400, then posts a HeightResetRunnable to run 430 ms later; when unchecked, calls it
 * from the current height down to 0.
 */
package com.lormeDex;

import android.os.Handler;
import android.widget.CompoundButton;

import devTools.AppUtils;

class CheckedHeightListener implements CompoundButton.OnCheckedChangeListener {
   final RewardEditFragment owner;

   CheckedHeightListener(RewardEditFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      if(isChecked) {
         AppUtils.animateHeight(0, 700, 400, this.owner.expandLayout);
         (new Handler()).postDelayed(new HeightResetRunnable(this), 430L);
      } else {
         // getHeight is the laid-out pixel size, which can differ from 700 once
         // HeightResetRunnable has switched the layout to wrap content.
         AppUtils.animateHeight(this.owner.expandLayout.getHeight(), 0, 400, this.owner.expandLayout);
      }

   }
}
