/*
 * Pads the bottom of a view by the height the soft keyboard covers, recomputed on every layout
 * pass from the views and original padding held by its KeyboardPaddingHelper owner.
 */
package devTools;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

	final KeyboardPaddingHelper owner;
	
	KeyboardLayoutListener(KeyboardPaddingHelper owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onGlobalLayout()
	{
		Rect r = new Rect();

		owner.decorView.getWindowVisibleDisplayFrame(r);
		// Screen height minus the visible frame's bottom: a 1920-pixel screen with a visible
		// bottom of 1100 gives 820, which becomes the bottom padding.
		int heightDiff = owner.decorView.getContext().getResources().getDisplayMetrics().heightPixels - r.bottom;
		// Add overlapping space based on keyboard height
		if (heightDiff > 0)
		{
			// The comparison keeps repeated layout passes from re-applying padding that is already
			// in place.
			if (owner.paddedView.getPaddingBottom() != heightDiff)
				owner.paddedView.setPadding(owner.paddedView.getPaddingLeft(), owner.paddedView.getPaddingTop(), owner.paddedView.getPaddingRight(), heightDiff);
		}
		else if (owner.paddedView.getPaddingBottom() != 0)
			owner.paddedView.setPadding(owner.paddedView.getPaddingLeft(), owner.paddedView.getPaddingTop(), owner.paddedView.getPaddingRight(), owner.originalPaddingBottom);
	}
}
