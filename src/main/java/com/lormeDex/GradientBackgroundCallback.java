/*
 * Picasso target that sets a loaded bitmap as the given view's background drawable, built with the
 * fragment's activity resources; failures and the prepare stage are ignored.
 */
package com.lormeDex;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class GradientBackgroundCallback implements Target {
    final AdminPreviewFinishFragment activity;
    final ImageView backgroundView;

    GradientBackgroundCallback(AdminPreviewFinishFragment activity, ImageView backgroundView) {
        this.activity = activity;
        this.backgroundView = backgroundView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Needs the fragment still attached when the bitmap arrives, since the resources come from
        // getActivity().
        backgroundView.setBackground(new BitmapDrawable(activity.getActivity().getResources(), bitmap));
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }
}
