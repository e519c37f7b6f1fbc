/*
 * Lifts the fragment's view above its siblings for the length of an animation: on start it saves
 * the view's translationZ and sets it to 100, and on end it puts the saved value back.
 */
package com.jaltaTix;

import androidx.core.view.ViewCompat;

import android.view.animation.Animation;

class ViewValueAnimationListener implements Animation.AnimationListener{
	
	final SubscriptionInfoFragment fragment;
	/**
	 * When false, both callbacks do nothing.
	 */
	final boolean animateEnabled;
	/**
	 * Holds the saved translationZ, not an alpha; if the view appears only after start, the end
	 * restores whatever was saved last, initially 0.
	 */
	private float savedAlpha;
	
	ViewValueAnimationListener(SubscriptionInfoFragment fragment, boolean animateEnabled){
		this.fragment = fragment;
		this.animateEnabled = animateEnabled;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if(fragment.getView() != null && animateEnabled){
			savedAlpha = ViewCompat.getTranslationZ(fragment.getView()) ;
			ViewCompat.setTranslationZ(fragment.getView(), 100);
		}
			
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if(fragment.getView() != null && animateEnabled)
			ViewCompat.setTranslationZ(fragment.getView(), savedAlpha);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
}
