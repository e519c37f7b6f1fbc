/*
 * Picasso target that sets a loaded bitmap as the background of a given RelativeLayout, wrapped in
 * a BitmapDrawable built with the owner fragment's activity resources. Failed loads and the
 * prepare step leave the layout unchanged.
 */
package com.lormeDex;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class RelativeBackgroundTarget implements Target {
    final LoginFragment owner;
    final RelativeLayout layout;

    RelativeBackgroundTarget(final LoginFragment owner, final RelativeLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
        this.layout.setBackground(new BitmapDrawable(this.owner.getActivity().getResources(), bitmap));
    }

    @Override
    public void onBitmapFailed(final Drawable drawable) {
    }

    @Override
    public void onPrepareLoad(final Drawable drawable) {
    }
}
