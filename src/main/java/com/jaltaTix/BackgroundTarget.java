/*
 * Picasso target that sets a loaded image as the background of the given RelativeLayout once
 * loading finishes; the prepare and failure callbacks do nothing, so the layout keeps its current
 * background until a bitmap arrives.
 */
package com.jaltaTix;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class BackgroundTarget implements Target {
    final HomeActivity activity;
    final RelativeLayout layout;
    BackgroundTarget(HomeActivity activity, RelativeLayout layout){this.activity = activity; this.layout = layout;}
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        layout.setBackground(new BitmapDrawable(bitmap));
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {

    }

    @Override
    public void onBitmapFailed(Drawable drawable) {

    }
}
