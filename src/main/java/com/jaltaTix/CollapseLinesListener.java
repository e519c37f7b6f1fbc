/*
 * Collapses a class description to four lines after its first layout, and shows the "more" button
 * only when the text is longer than that. The owner's active flag lets the collapse happen only
 * once. The listener removes itself after every call, so later layouts never trigger it again.
 */
package com.jaltaTix;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class CollapseLinesListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final TextView textView;
    final ClassDetailFragment owner;
    final TextView moreButton;

    CollapseLinesListener(ClassDetailFragment classDetailFragment, TextView textView, TextView moreButton) {
        this.owner = classDetailFragment;
        this.textView = textView;
        this.moreButton = moreButton;

    }

    @Override
    public void onGlobalLayout() {
        // Clearing the flag first means a second pass over this code leaves the text at its
        // current length.
        if (owner.active) {
            owner.active = false;

            // The line count is only known after layout, which is why this check runs in the
            // global layout callback.
            if (textView.getLineCount() > 4) {
                moreButton.setVisibility(View.VISIBLE);
                // A zero-length animator sets maxLines to 4 at once.
                ObjectAnimator.ofInt(textView, "maxLines", 4)
                        .setDuration(0)
                        .start();
            }
        }
        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
