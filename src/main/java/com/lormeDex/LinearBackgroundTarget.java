/*
 * Picasso target that sets a loaded bitmap as the background of a given LinearLayout; failed loads
 * and the prepare step leave the layout unchanged.
 */
package com.lormeDex;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class LinearBackgroundTarget implements Target {
    final LoginFragment owner;
    final LinearLayout layout;

    LinearBackgroundTarget(final LoginFragment owner, final LinearLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
        // The bitmap may arrive after the fragment has left its activity; the isAdded check keeps
        // getActivity from being used then.
        if (this.owner.isAdded()) {
            layout.setBackground(new BitmapDrawable(this.owner.getActivity().getResources(), bitmap));
        }
    }

    @Override
    public void onBitmapFailed(final Drawable drawable) {
    }

    @Override
    public void onPrepareLoad(final Drawable drawable) {
    }
}
