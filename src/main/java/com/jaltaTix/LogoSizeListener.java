/*
 * Resizes a fragment's logo and its shadow image once the logo has been measured. The logo's
 * measured proportions decide whether the size follows the screen width or the screen height, both
 * read from JsonUtils.
 */
package com.jaltaTix;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import AppConfig.JsonUtils;

import com.paptap.pt257911.R;

class LogoSizeListener implements ViewTreeObserver.OnPreDrawListener {
    final ImageView logoView;
    final BaseFragment3 fragment;

    LogoSizeListener(BaseFragment3 f, ImageView logoImageView) {
        fragment = f;
        logoView = logoImageView;
    }

    @Override
    public boolean onPreDraw() {
        // Repeats on every pre-draw until the logo has a measured width and height, then removes
        // itself; returning true lets the frame draw.
        if(logoView.getWidth() > 0 && logoView.getHeight() > 0) {
            ImageView shadowImage = (ImageView) fragment.rootView.findViewById(R.id.imageShadowLogo);
            int width = JsonUtils.screenWidth;
            int height = JsonUtils.screenHeight;
            float imageWidth = (float) logoView.getWidth();
            float imageHeight = (float) logoView.getHeight();
            // Integer division: a 300x100 logo gives 3 and takes the wide branch, while 250x150
            // gives 1 and is sized by height.
            int proportion = logoView.getWidth() / logoView.getHeight();
            if (proportion >= 2) {
                //wide logo: size by screen width
                width = (int) ((double) width * .75);
                // Only the width changes here; the logo's height stays as it was, and the shadow
                // gets the same width.
                ViewGroup.LayoutParams params = logoView.getLayoutParams();
                params.width = width;
                logoView.requestLayout();
                params = shadowImage.getLayoutParams();
                params.width = width;
                shadowImage.requestLayout();
            } else {
                //size by screen height, keeping the aspect ratio
                height = (int) ((double) height * .2);
                ViewGroup.LayoutParams params = logoView.getLayoutParams();
                params.height = height;
                // The height variable is reused to hold the width that keeps the aspect ratio: on
                // a 1920-pixel-high screen the height is 384, and a logo measured at 200x100 gets
                // width 200 / (100 / 384) = 768.
                height = (int) (imageWidth / (imageHeight / (float) height));
                params.width = height;
                logoView.requestLayout();
                params = shadowImage.getLayoutParams();
                params.width = height;
                shadowImage.requestLayout();
            }
            // Removing the listener stops the layout changes requested above from triggering
            // another resize on the next pre-draw.
            logoView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        return true;
    }
}
