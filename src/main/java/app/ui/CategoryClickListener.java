/*
 * Click handler for one category row: when the row is clicked, it passes the category it was built
 * with to the adapter's item-click callback. It ignores the clicked view and the stored holder.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.Category;

class CategoryClickListener implements View.OnClickListener {
    final NamedToggleAdapter.NamedToggleViewHolder host;
    final NamedToggleAdapter.NamedItemClickListener callback;
    final Category item;

    CategoryClickListener(NamedToggleAdapter.NamedToggleViewHolder holder, NamedToggleAdapter.NamedItemClickListener callback_, Category category) {
        host = holder;
        callback = callback_;
        item = category;
    }
    @Override
    public void onClick(View view) {
        callback.onItemClick(item);
    }
}
