/*
 * Marks Main's menu as closed whenever the custom scroll view reports a scroll reset.
 */
package com.market;

import ui.objects.myScrollView;

class ScrollStateListener implements
		myScrollView.OnScrollListener {
	final Main main;

	ScrollStateListener(Main main) {
		this.main = main;
	}

	@Override
	public void onScrollReset() {
		main.menuOpen = false;
	}
}
