/*
 * Shows each bitmap that Picasso delivers by setting it on the wrapped ImageView; a failed load or
 * the prepare step leaves the view as it was.
 */
package com.lormeDex;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Picasso holds targets only weakly, so whoever starts the load must keep this object referenced
 * until loading ends.
 */
class PicassoImageTarget implements Target {

    final ActivityResultCodes fragment;
    final ImageView imageView;


    PicassoImageTarget(ActivityResultCodes ctx, ImageView img) {
        fragment = ctx;
        imageView = img;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }

}
