/*
 * Swaps the texts of three views when an animation ends: the title, subtitle and value views
 * receive the strings given at construction and then play the fadein animation. Only
 * onAnimationEnd acts; start and repeat are ignored.
 */
package com.lormeDex;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.paptap.pt257911.R;

class TextFadeListener implements Animation.AnimationListener {
   final PlanPurchaseFragment owner;
   final TextView titleView;
   final String titleText;
   final TextView subtitleView;
   final String subtitleText;
   final TextView valueView;
   final String valueText;

   TextFadeListener(PlanPurchaseFragment owner, TextView titleView, String titleText, TextView subtitleView, String subtitleText, TextView valueView, String valueText) {
      this.owner = owner;
      this.titleView = titleView;
      this.titleText = titleText;
      this.subtitleView = subtitleView;
      this.subtitleText = subtitleText;
      this.valueView = valueView;
      this.valueText = valueText;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // One Animation instance is loaded and started on all three views, so they fade in together.
      Animation fadeIn = AnimationUtils.loadAnimation(this.owner.getContext(), R.anim.fadein);
      // The texts are set before the fade starts, so the new values are what fades in.
      this.titleView.setText(this.titleText);
      this.subtitleView.setText(this.subtitleText);
      this.valueView.setText(this.valueText);
      this.titleView.startAnimation(fadeIn);
      this.subtitleView.startAnimation(fadeIn);
      this.valueView.startAnimation(fadeIn);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }
}
