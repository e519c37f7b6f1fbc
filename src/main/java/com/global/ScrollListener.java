/*
 * Callback reporting a ScrollViewExt's new and previous scroll offsets.
 */
package com.global;

import ui.objects.ScrollViewExt;

@FunctionalInterface
public interface ScrollListener
{
    void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldX, int oldY);
}
