package com.lormeDex;

import android.widget.CompoundButton;

class ProductCheckedListener implements CompoundButton.OnCheckedChangeListener {
   final RewardEditFragment owner;

   ProductCheckedListener(RewardEditFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // Only checking sets the type. Unchecking leaves hasChanges and the reward type as they
      // were.
      if(isChecked) {
         this.owner.hasChanges = true;
         this.owner.setSelectedType("product");
      }

   }
}
