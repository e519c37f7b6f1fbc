/*
 * Scrolls the category pager, with animation, to currentPage, then increments currentPage for the
 * next run.
 */
package com.market;

class PageAdvanceTask implements Runnable {
	final Main main;

	PageAdvanceTask(Main main) {
		this.main = main;
	}

	@Override
	public void run() {
		main.categoryPager.setCurrentItem(main.currentPage++, true);

	}
}
