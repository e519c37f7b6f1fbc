/*
 * Gives a touched view a press effect: on down it shrinks to 97% about its center over 70 ms and
 * holds that size, and on up or cancel the held shrink is replaced so the view is back at full
 * size.
 */
package com.jaltaTix;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

class PressScaleTouchListener implements View.OnTouchListener{
	
	final OneButtonFragment target;
	
	PressScaleTouchListener(OneButtonFragment target){
		this.target = target;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
if(event.getAction() == MotionEvent.ACTION_DOWN){
			
			ScaleAnimation scale = new ScaleAnimation(1, 0.97f, 1, 0.97f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
			scale.setDuration(70);
			AnimationSet animation = new AnimationSet(false);
			animation.setFillAfter(true);
			animation.setFillEnabled(true);
			animation.addAnimation(scale);
			
			v.startAnimation(animation);
			
			
		}
		else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
			
			// Scaling from 1 to 1 does no visible motion; starting it replaces the held 97%
			// animation, so the view returns to full size at once.
			ScaleAnimation scale = new ScaleAnimation(1, 1, 1, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
			scale.setDuration(100);
			AnimationSet animation = new AnimationSet(false);
			animation.setFillAfter(true);
			animation.setFillEnabled(true);
			animation.addAnimation(scale);
			
			v.startAnimation(animation);
					
		}
		
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
	
}
