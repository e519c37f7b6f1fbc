/*
 * Drives the view changes that go with the details panel slide started by ViewExpandClickListener,
 * reading every view and transition from that listener.
 */
package com.lormeDex;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;

import com.paptap.pt257911.R;

class ComposerAnimationListener implements Animation.AnimationListener {
    final ViewExpandClickListener holder;

    ComposerAnimationListener(ViewExpandClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // At start, animates an int from 1 dp to 19 dp over 400 ms through WidthAnimationListener
        // and reverses the expand transition over 500 ms. It also hides the arrow, the date grid
        // and the available dates, and shows the action and disconnect buttons.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(devTools.AppUtils.dpToPx(1), devTools.AppUtils.dpToPx(19));
        valueAnimator.addUpdateListener(new WidthAnimationListener(this));
        valueAnimator.setDuration(400);
        valueAnimator.start();
        holder.expandTransition.reverseTransition(500);
        holder.arrowIcon.setVisibility(View.GONE);
        holder.dateGrid.setVisibility(View.INVISIBLE);
        holder.detailsLayout.findViewById(R.id.availableDates).setVisibility(View.INVISIBLE);
        holder.detailsLayout.findViewById(R.id.actionBtn).setVisibility(View.VISIBLE);
        holder.detailsLayout.findViewById(R.id.disconnectBtn).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // At the end, restores full content opacity, removes the overlay from the container and
        // clears the host activity's animating flag; that activity must be an ActivityResultCodes.
        holder.contentView.setAlpha(1.0f);
        holder.container.removeView(holder.overlayView);
        ((ActivityResultCodes) holder.fragment.fragment.getActivity()).animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
