/*
 * Before a draw, scrolls the chat list to its last item and then unregisters itself; while the
 * list is empty it stays registered and checks again on each draw.
 */
package com.lormeDex;

import android.view.ViewTreeObserver;

class ScrollToLastPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  final ChatFragment host;

  ScrollToLastPreDrawListener(ChatFragment host) {
    this.host = host;
  }

  @Override
  public boolean onPreDraw() {

    if (host.chatList.getCount() > 0) {
      host.chatList.setSelection(host.chatAdapter.getCount() - 1);
      host.chatList.getViewTreeObserver().removeOnPreDrawListener(this);
    }
    return true;
  }
}
