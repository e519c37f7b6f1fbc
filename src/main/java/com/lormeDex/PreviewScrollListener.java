/*
 * Relays RecyclerView scrolls to the preview fragment. At vertical offset 0 it hides the header
 * shade and calls onVisibilityRefreshed; otherwise it shows the shade and passes the current
 * vertical offset to onSelectionChanged.
 */
package com.lormeDex;

import androidx.recyclerview.widget.RecyclerView;

class PreviewScrollListener extends RecyclerView.OnScrollListener
{
	final CustomerPreviewFragment fragment;

	PreviewScrollListener(CustomerPreviewFragment host)
	{
		super();
		this.fragment = host;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState)
	{
		super.onScrollStateChanged(recyclerView, newState);
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy)
	{
		super.onScrolled(recyclerView, dx, dy);
		if (recyclerView.computeVerticalScrollOffset() == 0)
		{
			fragment.hideHeaderShade();
			fragment.onVisibilityRefreshed();
		}
		else
		{
			fragment.showHeaderShade();
			fragment.onSelectionChanged(recyclerView.computeVerticalScrollOffset());
		}
	}
}
