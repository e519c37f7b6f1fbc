/*
 * Copies mainContainer's height into menuBottom once layout has run, then unregisters itself, so
 * the value is taken only once.
 */
package com.market;

import android.view.ViewTreeObserver;

class ViewHeightListener implements ViewTreeObserver.OnGlobalLayoutListener
{

    final BaseActivity owner;

    ViewHeightListener(BaseActivity baseActivity)
    {
        owner = baseActivity;
    }

    @Override
    public void onGlobalLayout()
    {
        owner.menuBottom = owner.mainContainer.getHeight();
        ViewTreeObserver obs = owner.mainContainer.getViewTreeObserver();
        obs.removeGlobalOnLayoutListener(this);
    }
}
