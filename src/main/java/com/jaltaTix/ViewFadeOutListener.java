/*
 * Drives a badge TextView's animation: the view is shown when the animation starts and hidden at
 * its end. At the end the host also updates the badge for the tag and, unless the tag is tbl_cart,
 * opens the module at position.
 */
package com.jaltaTix;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class ViewFadeOutListener implements Animation.AnimationListener {
    final HomeActivity host;
    final TextView textView;
    final String tag;
    final int position;

    ViewFadeOutListener(HomeActivity host, TextView textView, String tag, int position) {
        this.host = host; this.textView = textView; this.tag = tag; this.position = position;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        textView.setVisibility(View.INVISIBLE);
        host.updateCartBadge(tag);
        // For tbl_cart only the badge is updated; no module opens.
        if (!tag.equals("tbl_cart"))
        {
            host.openModuleByCode(position);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
