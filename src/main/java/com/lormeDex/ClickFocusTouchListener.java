/*
 * Turns a touch release on an unfocused view into a click, and returns false so the view still
 * gets its normal touch handling.
 */
package com.lormeDex;

import android.view.MotionEvent;
import android.view.View;

class ClickFocusTouchListener implements View.OnTouchListener {
   final PreviewFormFragment2 owner;

   ClickFocusTouchListener(PreviewFormFragment2 owner) {
      this.owner = owner;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      if(event.getAction() == MotionEvent.ACTION_UP && !view.hasFocus()) {
         view.performClick();
      }

      return false;
   }
}
