/*
 * Shows or hides the owner ClassesFragment's header shade as a RecyclerView scrolls; the shade is
 * hidden only while the list sits at its very top.
 */
package com.lormeDex;

import androidx.recyclerview.widget.RecyclerView;

class FaScrollListener extends RecyclerView.OnScrollListener {
   final ClassesFragment owner;

   FaScrollListener(ClassesFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
   }

   @Override
   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      // An offset of 0 means nothing is scrolled past the top edge; any offset, even 1 px, shows
      // the shade.
      if(recyclerView.computeVerticalScrollOffset() == 0) {
         this.owner.hideHeaderShade();
      } else {
         this.owner.showHeaderShade();
      }

   }
}
