/*
 * Picasso target that sets a loaded bitmap as the background of one ImageView and does nothing
 * while the load is prepared or when it fails.
 */
package com.lormeDex;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class BackgroundImageCallback implements Target {
    final BackgroundLoadRunnable owner;
    final ImageView imageView;


    BackgroundImageCallback(BackgroundLoadRunnable agent, ImageView image) {
        owner = agent;
        imageView = image;

    }

    @Override
    public void onPrepareLoad(Drawable d) {
    }

    @Override
    public void onBitmapFailed(Drawable d) {
    }

    @Override
    public void onBitmapLoaded(Bitmap b, Picasso.LoadedFrom from) {

        // The bitmap can arrive after the fragment is detached, when getActivity gives null;
        // isAdded skips the update in that case.
        if (owner.owner.isAdded()) imageView.setBackground(new BitmapDrawable(owner.owner.getActivity().getResources(), b));

    }
}
