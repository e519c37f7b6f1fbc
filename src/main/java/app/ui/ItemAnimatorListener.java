/*
 * Blocks dragging in the owning pager adapter while an animation runs, and releases it 800 ms
 * after the animation ends through the owner's handler.
 */
package app.ui;

import android.animation.Animator;
import android.util.Log;

class ItemAnimatorListener implements Animator.AnimatorListener {
    final DraggableImagePagerAdapter owner;

    ItemAnimatorListener(DraggableImagePagerAdapter owner) {
        this.owner = owner;
    }

    @Override public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator also calls onAnimationEnd after a cancel, so a cancelled animation re-enables
        // dragging after the same delay.
        owner.handler.postDelayed(() -> owner.dragDisabled = false, 800L);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {}

    @Override
    public void onAnimationStart(Animator animation) {
        owner.dragDisabled = true;
        Log.e("animation", "onAnimationStart: animation start");
    }
}
