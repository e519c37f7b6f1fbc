package com.lormeDex;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener
{
  final ItemListFragment fragment;

  ConsumeTouchListener(ItemListFragment fragment) {this.fragment = fragment;}

  /**
   * Returning true consumes every touch, so nothing under this view receives it.
   */
  @Override public boolean onTouch(View v, MotionEvent event) {return true;}
}
