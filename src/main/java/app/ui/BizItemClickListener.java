/*
 * Tap handler for an item cell of BizLevelAdapter2. Each tap passes the PTBizLevelData captured
 * when the cell was bound to the adapter's OnItemClickListener, so the caller gets the record the
 * cell was showing.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTBizLevelData;

class BizItemClickListener implements View.OnClickListener {
    final BizLevelAdapter2.ItemViewHolder holder;
    final BizLevelAdapter2.OnItemClickListener listener;
    final PTBizLevelData data;

    BizItemClickListener(BizLevelAdapter2.ItemViewHolder holder, BizLevelAdapter2.OnItemClickListener listener, PTBizLevelData data) {
        this.holder = holder;
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        // The callback must not be null, since it is called directly.
        listener.onItemClick(data);
    }
}
