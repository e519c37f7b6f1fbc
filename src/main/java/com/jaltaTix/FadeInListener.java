/*
 * Fades the fragment's search button back in once an animation ends: only when the button's alpha
 * is exactly zero is it made visible and animated to full opacity over 350 ms.
 */
package com.jaltaTix;

import android.view.View;
import android.view.animation.Animation;

class FadeInListener implements Animation.AnimationListener{
	final AddAppointmentFragment target;
	
	FadeInListener(AddAppointmentFragment target){
		this.target = target;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (target.searchButton.getAlpha() == 0) {
			target.searchButton.setVisibility(View.VISIBLE);
			target.searchButton.animate().alpha(1.0f).setDuration(350);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
}
