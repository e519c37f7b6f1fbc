/*
 * Picasso target that sets a loaded bitmap as the background of a layout. Placeholder and failure
 * callbacks leave the background as it is. Picasso holds targets weakly, so the caller must keep
 * this object referenced until the load ends or the callback may never run.
 */
package com.jaltaTix;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Picasso target that sets the loaded bitmap as the background of the given layout.
 */
class PicassoBackgroundTarget implements Target {
    final PopUp popUp;
    final RelativeLayout layout;
    PicassoBackgroundTarget(PopUp popUp, RelativeLayout layout) {
        this.popUp = popUp;
        this.layout = layout;
    }
    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
        // The pop-up only supplies the resources that give the drawable its density.
        layout.setBackground(new BitmapDrawable(popUp.getResources() , bitmap));
    }
    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }
}
