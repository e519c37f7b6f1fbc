package com.lormeDex;

import android.view.MotionEvent;
import android.view.View;

class FocusClickTouchListener2 implements View.OnTouchListener {
	final StructurePreviewFragment owner;

	FocusClickTouchListener2(StructurePreviewFragment fragment)
	{
		owner = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// On finger lift, a view without focus fires its click, so the first tap acts at once.
		if(motionEvent.getAction() == MotionEvent.ACTION_UP && !view.hasFocus()){
			view.performClick();
		}

		// Returning false leaves the event unconsumed, so the view's own handling still runs.
		return false;
	}
}
