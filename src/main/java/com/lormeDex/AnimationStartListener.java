package com.lormeDex;

import android.view.animation.Animation;

class AnimationStartListener implements Animation.AnimationListener {
	final ActivityResultCodes owner;
	AnimationStartListener(ActivityResultCodes fragment)
	{
		owner = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The flag is set when the animation starts, not when it ends. End and repeat do nothing.
		owner.animationStarted = true;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
