/*
 * Runs once after layout. If the text spans more than four lines, it shows the more button and
 * clips the text to four lines, then unregisters itself. For example, six lines show the button
 * and are cut to four, while four lines change nothing.
 */
package com.jaltaTix;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class MaxLinesLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BizInfoFragment owner;
    final TextView text;
    final TextView moreButton;

    MaxLinesLayoutListener(BizInfoFragment owner, TextView text, TextView moreButton) {
        this.owner = owner;
        this.text = text;
        this.moreButton = moreButton;
    }

    @Override
    public void onGlobalLayout() {
        if (text.getLineCount() > 4) {
            moreButton.setVisibility(View.VISIBLE);

            // A zero-duration ObjectAnimator on the maxLines property calls setMaxLines(4) at
            // once.
            ObjectAnimator animation = ObjectAnimator.ofInt(text, "maxLines", 4);
            animation.setDuration(0).start();
        }
        text.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
