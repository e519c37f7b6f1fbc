/*
 * Follows scrolling of a list in CustomerPreviewFragment: at the top it hides the header shade and
 * calls onVisibilityRefreshed; anywhere else it shows the shade and calls onSelectionChanged with
 * the vertical offset.
 */
package com.lormeDex;

import androidx.recyclerview.widget.RecyclerView;

class SbScrollListener extends RecyclerView.OnScrollListener {
   final CustomerPreviewFragment owner;

   SbScrollListener(CustomerPreviewFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
   }

   @Override
   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      if(recyclerView.computeVerticalScrollOffset() == 0) {
         this.owner.hideHeaderShade();
         this.owner.onVisibilityRefreshed();
      } else {
         this.owner.showHeaderShade();
         // Runs on every scroll callback away from the top, with the offset recomputed in pixels
         // each time.
         this.owner.onSelectionChanged(recyclerView.computeVerticalScrollOffset());
      }

   }
}
