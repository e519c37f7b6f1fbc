/*
 * When the removal animation ends, deletes the item at the SelectorListAdapter's
 * disconnectedPosition and refreshes the list.
 */
package app.ui;

import android.view.animation.Animation;

class RemoveAnimationListener implements Animation.AnimationListener {
    final SelectorListAdapter adapter;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Removal waits for the animation to end, so disconnectedPosition must still hold the
        // index it had when the animation started.
        this.adapter.items.remove(this.adapter.disconnectedPosition);
        this.adapter.notifyDataSetChanged();
    }

    RemoveAnimationListener(SelectorListAdapter adapter) {
        this.adapter = adapter;
    }
}
