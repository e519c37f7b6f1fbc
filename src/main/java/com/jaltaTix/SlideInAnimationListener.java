/*
 * After a first animation ends, attaches moveView to baseLayout and runs a 500 ms slide from the
 * button's spot to the base layout's spot. The end of that second slide is handed to
 * DelayedResetListener.
 */
package com.jaltaTix;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

class SlideInAnimationListener implements Animation.AnimationListener {

	final AddAppointmentFragment fragment;
	final LinearLayout baseLayout;
	final View moveView;
	final View buttonView;

	SlideInAnimationListener(AddAppointmentFragment addAppointmentFragment, LinearLayout baseLayout, View moveView, View buttonView){
		fragment=addAppointmentFragment;
		this.baseLayout=baseLayout;
		this.moveView=moveView;
		this.buttonView=buttonView;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		baseLayout.addView(moveView);
		int[]loc=new int[2];
		buttonView.getLocationOnScreen(loc);
		
		int[]newLoc=new int[2];
		baseLayout.getLocationInWindow(newLoc);
		
		int[]moveViewLocation=new int[2];
		moveView.getLocationOnScreen(moveViewLocation);
		
		// TranslateAnimation deltas are relative to the view's own position, so each value
		// subtracts moveView's location. The start X adds the width difference so the right edges
		// line up: a button at x=300 with width 100 and moveView at x=0 with width 40 give
		// fromX=360, so moveView ends at 400, the button's right edge.
		TranslateAnimation anim=new TranslateAnimation(loc[0]-moveViewLocation[0]+buttonView.getWidth()-moveView.getWidth(),newLoc[0]-moveViewLocation[0],loc[1]-moveViewLocation[1],newLoc[1]-moveViewLocation[1]);
		anim.setDuration(500);
		
		moveView.startAnimation(anim);
		
		anim.setAnimationListener(new DelayedResetListener(this));
		
	}

}
