package com.lormeDex;

import android.view.ViewGroup;

class HeightResetRunnable implements Runnable {
   final CheckedHeightListener owner;

   HeightResetRunnable(CheckedHeightListener owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      // After the fixed-height expand, the layout goes back to sizing by its
      // content.
      this.owner.owner.expandLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
      this.owner.owner.expandLayout.requestLayout();
   }
}
