/*
 * When Picasso finishes loading into the profile image, copies the displayed bitmap into
 * photoBitmap so submitProfile can upload it. A failed load leaves photoBitmap unchanged.
 */
package com.elroZo;

import android.graphics.drawable.BitmapDrawable;

import com.squareup.picasso.Callback;

class PicassoBitmapCallback implements Callback {
    final ProfileFragment fragment;

    PicassoBitmapCallback(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess() {
        // This assumes Picasso left a BitmapDrawable in the image view.
        fragment.photoBitmap = ((BitmapDrawable)fragment.profileImage.getDrawable()).getBitmap();

    }

    }
