package com.lormeDex;

class HeightResetRunnable implements Runnable {
   final CheckedHeightListener owner;

   HeightResetRunnable(CheckedHeightListener owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      // -2 is WRAP_CONTENT. After the fixed-height expand, the layout goes back to sizing by its
      // content.
      this.owner.owner.expandLayout.getLayoutParams().height = -2;
      this.owner.owner.expandLayout.requestLayout();
   }
}
