/*
 * Receives a bitmap loaded by Picasso and shows it in the CropImageView, then passes position 0,0
 * to the view so the new picture starts at the origin. The failure and prepare callbacks take no
 * action, so the view keeps what it already showed.
 */
package com.lormeDex;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import ui.objects.CropImageView;

class BitmapLoadCallback implements Target {
    final Composer composer;
    final CropImageView imageView;
    BitmapLoadCallback(Composer composer, CropImageView imageView){
        this.composer = composer;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        imageView.setImageBitmap(bitmap);
        imageView.setImagePosition(0, 0);
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {

    }

    @Override
    public void onPrepareLoad(Drawable drawable) {

    }
}
