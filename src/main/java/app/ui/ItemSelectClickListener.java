/*
 * Click handler that reports a class row's BizConfig2 item and the position captured at bind time
 * to the ClassActionListener.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.BizConfig2;

class ItemSelectClickListener implements View.OnClickListener {
    final ClassAdapter.ClassViewHolder holder;
    final ClassAdapter.ClassActionListener listener;
    final BizConfig2 item;
    final int position;

    ItemSelectClickListener(ClassAdapter.ClassViewHolder holder, ClassAdapter.ClassActionListener listener, BizConfig2 item, int position) {
        this.holder = holder;
        this.listener = listener;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The action string passed is always empty; position is the value fixed at construction,
        // not the holder's current adapter position.
        this.listener.onClassAction(this.item, this.position, "");
    }
}
