/*
 * Fires a click on touch release when the view lacks focus; returning false lets the view still
 * process the touch itself.
 */
package com.lormeDex;

import android.view.MotionEvent;
import android.view.View;

class ClickOnFocusLossListener implements View.OnTouchListener {
  final AbstractFormFragment host;

  ClickOnFocusLossListener(AbstractFormFragment host) {
    this.host = host;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP && !v.hasFocus()) {
      v.performClick();
    }
    return false;
  }
}
