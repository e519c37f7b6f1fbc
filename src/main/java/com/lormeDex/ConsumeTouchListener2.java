/*
 * Consumes every touch it receives by returning true, so the view's own touch handling never runs.
 */
package com.lormeDex;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener2 implements View.OnTouchListener {
  final ListFragment host;

  ConsumeTouchListener2(ListFragment host) {
    this.host = host;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return true;
  }
}
