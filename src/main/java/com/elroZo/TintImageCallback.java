/*
 * Picasso callback that recolors an image in the market accent color once it has loaded.
 */
package com.elroZo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

class TintImageCallback implements com.squareup.picasso.Callback
{
    final MainApp app;
    final ImageView imageView;

    TintImageCallback(MainApp app, ImageView imageView)
    {
        this.app = app;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess()
    {
        // Assumes the loaded drawable is a BitmapDrawable, and the tinted bitmap replaces it. Load
        // errors leave the image untouched.
        Bitmap bm = devTools.AppUtils.tintBitmap(((BitmapDrawable) imageView.getDrawable()).getBitmap(), Color.parseColor(app.marketData.getAccentColor()));
        imageView.setImageBitmap(bm);
    }

    @Override
    public void onError()
    {}
}
