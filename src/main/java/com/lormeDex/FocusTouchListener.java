package com.lormeDex;

import android.view.MotionEvent;
import android.view.View;

class FocusTouchListener implements View.OnTouchListener {
   final PreviewFormFragment2 owner;

   FocusTouchListener(PreviewFormFragment2 owner) {
      this.owner = owner;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      // A tap on an unfocused view also fires a click, and returning false
      // keeps normal touch handling.
      if(event.getAction() == MotionEvent.ACTION_UP && !view.hasFocus()) {
         view.performClick();
      }

      return false;
   }
}
