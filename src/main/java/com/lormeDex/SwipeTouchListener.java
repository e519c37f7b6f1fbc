/*
 * Lets a horizontal swipe flip the owner's planFlipper between plan pages inside a ScrollView. On
 * press it stops the ScrollView from intercepting the gesture and records x in
 * owner.scrollPosition; on release it compares the new x with it. A move of at least 400 px shows
 * the previous or next page with matching slide animations and selects the tab for the page now
 * displayed.
 */
package com.lormeDex;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.paptap.pt257911.R;

class SwipeTouchListener implements View.OnTouchListener {
   final PlanPurchaseFragment owner;
   final ScrollView scrollView;

   SwipeTouchListener(PlanPurchaseFragment owner, ScrollView scrollView) {
      this.owner = owner;
      this.scrollView = scrollView;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      switch(event.getAction()) {
      // Action 0 is ACTION_DOWN; returning true here is what makes the view receive the later
      // release.
      case 0:
         this.scrollView.requestDisallowInterceptTouchEvent(true);
         this.owner.scrollPosition = event.getX();
         return true;
      // Action 1 is ACTION_UP.
      case 1:
         float x = event.getX();
         // a horizontal swipe of at least 400px flips to the neighbouring plan page
         if(this.owner.scrollPosition < x) {
            float distance = x - this.owner.scrollPosition;
            Log.i("SCROLL left to right", String.valueOf(distance));
            // Example: press at x 100 and release at 560 gives 460, so the previous page shows
            // unless page 0 is displayed; a 399 px move is ignored.
            if(this.owner.planFlipper.getDisplayedChild() != 0 && !(distance < 400.0F)) {
               this.owner.planFlipper.setInAnimation(this.owner.getContext(), R.anim.slide_in_left);
               this.owner.planFlipper.setOutAnimation(this.owner.getContext(), R.anim.slide_out_right);
               this.owner.planFlipper.showPrevious();
               this.owner.selectPlanTab(this.owner.planFlipper.getDisplayedChild(), true);
            }
         }

         if(this.owner.scrollPosition > x) {
            float distance = this.owner.scrollPosition - x;
            Log.i("SCROLL right to left", String.valueOf(distance));
            // A next flip is blocked while the displayed child index equals owner.planMode.
            if(this.owner.planFlipper.getDisplayedChild() != this.owner.planMode && !(distance < 400.0F)) {
               this.owner.planFlipper.setInAnimation(this.owner.getContext(), R.anim.slide_in_right);
               this.owner.planFlipper.setOutAnimation(this.owner.getContext(), R.anim.slide_out_left);
               this.owner.planFlipper.showNext();
               this.owner.selectPlanTab(this.owner.planFlipper.getDisplayedChild(), true);
            }
         }
      // The release case falls through to here and returns false, as do moves and all other
      // actions.
      default:
         return false;
      }
   }
}
