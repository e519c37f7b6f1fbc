/*
 * Removes a list entry once its animation finishes, then refreshes the whole adapter.
 */
package app.ui;

import android.view.animation.Animation;

import java.util.ArrayList;

class RemoveOnAnimationEndListener implements Animation.AnimationListener {
    final SelectorListAdapter adapter;
    final ArrayList list;

    RemoveOnAnimationEndListener(SelectorListAdapter adapter, ArrayList list) {
        this.adapter = adapter;
        this.list = list;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // disconnectedPosition is read when the animation ends, not when the listener was created,
        // so it must still point at the animated row.
        this.list.remove(this.adapter.disconnectedPosition);
        this.adapter.notifyDataSetChanged();
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
