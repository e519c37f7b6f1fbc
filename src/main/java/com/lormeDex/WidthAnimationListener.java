/*
 * Applies each value from a ValueAnimator as the width of the holder's headerView, writing it into
 * the shared holder.endParams and setting those params back on the view each frame.
 */
package com.lormeDex;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class WidthAnimationListener implements ValueAnimator.AnimatorUpdateListener {
   final ComposerAnimationListener owner;

   WidthAnimationListener(ComposerAnimationListener owner) {
      this.owner = owner;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      // The animated value must be an Integer, or this cast throws.
      int width = ((Integer)animator.getAnimatedValue()).intValue();
      ViewGroup.MarginLayoutParams params = this.owner.holder.endParams;
      params.width = width;
      this.owner.holder.headerView.setLayoutParams(params);
   }
}
