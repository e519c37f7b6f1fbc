/*
 * When a SlideHolder slide finishes, shows the layout3Shadow view of the given Layout3 if the
 * panel ended open, and sets it to GONE if it ended closed.
 */
package com.jaltaTix;

import android.view.View;
import android.widget.LinearLayout;

import com.agimind.widget.SlideHolder;
import com.paptap.pt257911.R;

class ShadowVisibilityListener implements SlideHolder.OnSlideListener {

	final Layout3 layout3;

	ShadowVisibilityListener(Layout3 layout3){
		this.layout3=layout3;
	}

	@Override
	public void onSlideCompleted(boolean open) {
		if (open)
			((LinearLayout)layout3.findViewById(R.id.layout3Shadow)).setVisibility(View.VISIBLE);
		else
			((LinearLayout)layout3.findViewById(R.id.layout3Shadow)).setVisibility(View.GONE);
	}

}
