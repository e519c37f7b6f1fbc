/*
 * Picasso target that puts a loaded avatar bitmap on an image view as its background rather than
 * its source, and only while the fragment is still added, since a late load can arrive after it
 * has left its activity. Failures and the placeholder stage are ignored.
 */
package com.lormeDex;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class PicassoAvatarTarget implements Target {
    final AdminRegisterFragment fragment;
    final ImageView imageView;

    PicassoAvatarTarget(AdminRegisterFragment adminRegisterFragment, ImageView imageView) {
        this.fragment = adminRegisterFragment;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap result, Picasso.LoadedFrom from) {
        if (this.fragment.isAdded()) {
            this.imageView.setBackground(new BitmapDrawable(this.fragment.getActivity().getResources(), result));
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
