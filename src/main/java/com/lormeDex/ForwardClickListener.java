package com.lormeDex;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
	final CategoryFilterMenuListener owner;

	ForwardClickListener(CategoryFilterMenuListener menuListener)
	{
		owner = menuListener;
	}

	@Override
	public void onClick(View v) {
		// Dismisses the filter popup of the fragment behind the owning menu listener.
		((MyApp) owner.fragment.getActivity()).closePopup();
	}
}
