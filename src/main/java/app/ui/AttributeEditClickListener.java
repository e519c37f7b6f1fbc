/*
 * Row click handler for AttributeAdapter that reports an "editAttribute" action with the attribute
 * and position captured when the row was bound.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.DataCategory;

class AttributeEditClickListener implements View.OnClickListener {
    final AttributeAdapter.AttributeViewHolder owner;
    final AttributeAdapter.AttributeActionListener listener;
    final DataCategory attribute;
    final int position;

    AttributeEditClickListener(AttributeAdapter.AttributeViewHolder owner, AttributeAdapter.AttributeActionListener listener, DataCategory attribute, int position) {
        this.owner = owner;
        this.listener = listener;
        this.attribute = attribute;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is the one from the last bind and is not looked up again at click time.
        listener.onAttributeAction(attribute, position, "editAttribute");
    }
}
