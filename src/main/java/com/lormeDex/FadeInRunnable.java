package com.lormeDex;

import android.view.View;
import android.view.animation.Animation;

import com.paptap.pt257911.R;

class FadeInRunnable implements Runnable {
   final FacebookFragment owner;
   final Animation fadeInAnimation;

   FadeInRunnable(FacebookFragment owner, Animation fadeInAnimation) {
      this.owner = owner;
      this.fadeInAnimation = fadeInAnimation;
   }

   @Override
   public void run() {
      // The view is shown before the fade starts so the animation can be seen.
      this.owner.rootView.findViewById(R.id.whatTypeCategory).setVisibility(View.VISIBLE);
      this.owner.rootView.findViewById(R.id.whatTypeCategory).startAnimation(this.fadeInAnimation);
   }
}
