package com.lormeDex;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
	final ProductListFragment owner;
	SearchClearClickListener(ProductListFragment fragment)
	{
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		((MyApp)owner.getActivity()).searchSrcText.setText("");
		((MyApp)owner.getActivity()).searchView.setIconified(true);
		((MyApp)owner.getActivity()).searchView.setVisibility(View.GONE);
		owner.searchVisible = false;
		// Runs the product search with two empty arguments after the field is cleared, collapsed
		// and hidden.
		owner.searchProducts("","");
	}
}
