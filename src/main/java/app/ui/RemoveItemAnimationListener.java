package app.ui;

import android.view.animation.Animation;

class RemoveItemAnimationListener implements Animation.AnimationListener {
    final int index;
    final DraggableImagePagerAdapter owner;

    RemoveItemAnimationListener(DraggableImagePagerAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    /**
     * An item is removed only after its animation ends. Emptying the list calls onDragFinished
     * instead of onItemDeleted. Any exception, including a stale index, is only logged.
     */
    @Override public void onAnimationEnd(Animation anim) {
        try {
            owner.items.remove(index);
            if(owner.items.size()==0)
                owner.callback.onDragFinished();
            else
                owner.callback.onItemDeleted(owner, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onAnimationRepeat(Animation anim) {}

    @Override public void onAnimationStart(Animation anim) {}
}
