/*
 * Keeps an activity's content above the soft keyboard by registering a KeyboardLayoutListener on
 * the window's decor view; that listener reads decorView, paddedView and originalPaddingBottom
 * from here. Below API level 17 nothing is registered, so the helper does nothing.
 * addLayoutListener and removeLayoutListener let callers attach the listener again after detaching
 * it.
 */
package devTools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * This class helps resize activity layout on keyboard showing
 */
@SuppressLint("NewApi")
public class KeyboardPaddingHelper
{
	View decorView;
	View paddedView;
	int originalPaddingBottom = 0;
	ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener(this);
	
	public KeyboardPaddingHelper(Activity owner, View topView)
	{
		decorView = owner.getWindow().getDecorView();
		paddedView = topView;
		// Captured once here; the listener restores this value when the keyboard is gone.
		originalPaddingBottom = topView.getPaddingBottom();
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
			decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}
	
	public void removeLayoutListener()
	{
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
			decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
	}
	
	public void addLayoutListener()
	{
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
			decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}
}
