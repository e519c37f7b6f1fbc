/*
 * Forwards a tap on the view to Main's highlightKmButton.
 */
package com.market;

import android.view.View;

class MainActionClickListener implements View.OnClickListener {
	final Main main;

	MainActionClickListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(View v) {
		main.highlightKmButton();
	}
}
