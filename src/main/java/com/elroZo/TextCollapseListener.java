/*
 * Runs once after the next layout pass. When the description flag is set, it cuts a long
 * description down to four lines and reveals the more text.
 */
package com.elroZo;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class TextCollapseListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final MainApp app;
    final TextView titleView;
    final TextView moreText;

    TextCollapseListener(MainApp app, TextView titleView, TextView moreText)
    {
        this.app = app;
        this.titleView = titleView;
        this.moreText = moreText;
    }

    @Override
    public void onGlobalLayout()
    {
        // Acts only while app.descriptionCollapsed is set, and clears the flag so the trimming
        // happens once.
        if (app.descriptionCollapsed)
        {
            app.descriptionCollapsed = false;

            if (titleView.getLineCount() > 4)
            {
                moreText.setVisibility(View.VISIBLE);
                // A zero-duration animator on maxLines applies the four-line limit at once. Text
                // of four lines or fewer stays as it is, and moreText keeps its visibility.
                ObjectAnimator anim = ObjectAnimator.ofInt(titleView, "maxLines", 4);
                anim.setDuration(0);
                anim.start();
            }
        }
        // The listener removes itself on every call, so later layouts do not trigger it.
        titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
