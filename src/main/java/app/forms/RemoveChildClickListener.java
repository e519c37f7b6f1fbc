/*
 * When clicked, removes the given child view group from the given parent view group.
 */
package app.forms;

import android.view.View;
import android.view.ViewGroup;

final class RemoveChildClickListener implements View.OnClickListener {
    final ViewGroup wrapper;
    final ViewGroup item;

    RemoveChildClickListener(ViewGroup parent, ViewGroup child) {
        wrapper = parent;
        item = child;
    }

    @Override
    public void onClick(View v) {
        wrapper.removeView(item);
    }
}
