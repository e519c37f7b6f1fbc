/*
 * Picasso target that sets a loaded bitmap as a RelativeLayout's background, wrapped in a
 * BitmapDrawable built with the activity's resources.
 */
package com.lormeDex;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class BackgroundBitmapTarget implements Target {
    final BackgroundLoadRunnable owner;
    final RelativeLayout layout;

    BackgroundBitmapTarget(BackgroundLoadRunnable owner, RelativeLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The isAdded check guards the getActivity call, so a bitmap arriving after detach is
        // dropped; failed and pending loads leave the background unchanged.
        if(owner.owner.isAdded()) {
            Resources res = owner.owner.getActivity().getResources();
            BitmapDrawable background = new BitmapDrawable(res, bitmap);
            layout.setBackground(background);
        }
    }

    @Override
    public void onBitmapFailed(Drawable drawable) { }

    @Override
    public void onPrepareLoad(Drawable drawable) { }
}
