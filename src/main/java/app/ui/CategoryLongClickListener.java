/*
 * Long-press handler for one category row: it passes the stored category to the adapter's
 * long-click callback and does not consume the press.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.Category;

class CategoryLongClickListener implements View.OnLongClickListener {
    final NamedToggleAdapter.NamedToggleViewHolder host;
    final NamedToggleAdapter.NamedItemLongClickListener callback;
    final Category item;

    CategoryLongClickListener(NamedToggleAdapter.NamedToggleViewHolder holder, NamedToggleAdapter.NamedItemLongClickListener callback_, Category category) {
        host = holder;
        callback = callback_;
        item = category;
    }
    @Override
    public boolean onLongClick(View view) {
        callback.onItemLongClick(item);
        // Returning false reports the long press as unhandled, so the view's regular click
        // handling can still run when the finger lifts.
        return false;
    }
}
