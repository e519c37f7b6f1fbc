/*
 * Closes the Layout4 actions panel by calling applyHeaderTheme when its shadow view is clicked.
 */
package com.jaltaTix;

import android.view.View;

class ShadowClickListener implements View.OnClickListener{

	final Layout4 layout;
	
	ShadowClickListener(Layout4 layout){
		this.layout = layout;
	}
	
	@Override
	public void onClick(View v) {
		layout.applyHeaderTheme();
	}

}
