/*
 * Loads one bundled asset image into two Picasso targets, the activity's fragment container and
 * the fragment's background ImageView. It then hides that ImageView and shows the name prompt with
 * the given animation.
 */
package com.lormeDex;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

class BackgroundLoadRunnable implements Runnable {
    final AppNameFragment owner;
    final Animation animation;


    BackgroundLoadRunnable(AppNameFragment agent, Animation animation) {
        owner = agent;
        this.animation = animation;

    }

    @Override
    public void run() {
        // Skipped when the fragment has no activity, because every lookup and Picasso call below
        // goes through it.
        if (owner.getActivity() != null) {
            RelativeLayout background = (RelativeLayout) owner.getActivity().findViewById(R.id.fragmentContainer);
            BackgroundBitmapTarget bcImage = new BackgroundBitmapTarget(this, background);
            Picasso.with(owner.getActivity()).load("file:///android_asset/graphics/creator_background.png").into(bcImage);
            // Picasso keeps only a weak reference to a Target, so the tag holds it until the load
            // finishes.
            background.setTag(bcImage);

            ImageView imageView = (ImageView) owner.rootView.findViewById(R.id.regBackgroundImage);
            BackgroundImageCallback bhs = new BackgroundImageCallback(this, imageView);
            Picasso.with(owner.getActivity()).load("file:///android_asset/graphics/creator_background.png").into(bhs);

            // Same reason as the container tag: without it this target could be collected before
            // its bitmap arrives.
            imageView.setTag(bhs);

            owner.rootView.findViewById(R.id.regBackgroundImage).setVisibility(View.GONE);
            owner.rootView.findViewById(R.id.pleaseFillName).setVisibility(View.VISIBLE);
            owner.rootView.findViewById(R.id.pleaseFillName).startAnimation(animation);
        }
    }
}
