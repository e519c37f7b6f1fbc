/*
 * When the view it is attached to is clicked, removes the stored child from the stored parent
 * group.
 */
package app.forms;

import android.view.View;
import android.view.ViewGroup;

final class RemoveChildOnClickListener implements View.OnClickListener {
    final ViewGroup wrapper;
    final ViewGroup item;

    RemoveChildOnClickListener(ViewGroup parent, ViewGroup child) {
        wrapper = parent;
        item = child;
    }

    @Override
    public void onClick(View v) {
        wrapper.removeView(item);
    }
}
