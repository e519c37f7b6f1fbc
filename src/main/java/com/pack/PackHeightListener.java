/*
 * Saves the container's height as the menu panel's bottom edge after the first layout pass, then
 * unregisters itself so later layouts leave it unchanged.
 */
package com.pack;

import android.view.ViewTreeObserver;

class PackHeightListener implements ViewTreeObserver.OnGlobalLayoutListener{

    final PackBaseActivity activity;

    PackHeightListener(PackBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout(){
        this.activity.panelBottom = this.activity.container.getHeight();
        this.activity.container.getViewTreeObserver().removeGlobalOnLayoutListener( this );
    }
}
