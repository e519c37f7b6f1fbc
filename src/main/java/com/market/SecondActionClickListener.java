/*
 * Forwards a tap on the view to Main's highlightMilesButton.
 */
package com.market;

import android.view.View;

class SecondActionClickListener implements
		View.OnClickListener {
	final Main main;

	SecondActionClickListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(View v) {
		main.highlightMilesButton();
	}
}
