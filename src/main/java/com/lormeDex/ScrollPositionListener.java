/*
 * Toggles the chat fragment's header shade from the list scroll: hidden when the first child view
 * sits at the very top, shown otherwise.
 */
package com.lormeDex;

import android.widget.AbsListView;

class ScrollPositionListener implements AbsListView.OnScrollListener
{
  final ChatFragment host;

  ScrollPositionListener(ChatFragment host)
  {
    this.host = host;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {

  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    // An empty list has no children, so the shade is left as it was.
    if (view.getChildCount() > 0) {
      if (view.getChildAt(0).getTop() == 0) {
        host.hideHeaderShade();
      }
      else {
        host.showHeaderShade();
      }
    }
  }
}
