/*
 * Attached views swallow every touch, because onTouch always returns true.
 */
package com.lormeDex;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener
{
  final ListFragment fragment;

  ConsumeTouchListener(ListFragment fragment) {this.fragment = fragment;}

  @Override public boolean onTouch(View v, MotionEvent event) {return true;}
}
