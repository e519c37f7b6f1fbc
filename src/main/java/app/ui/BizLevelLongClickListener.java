/*
 * Long-press handler for one BizLevelAdapter row that passes the item captured at bind time to the
 * adapter's long-click callback.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTBizLevelData;

         class BizLevelLongClickListener implements View.OnLongClickListener {
   final BizLevelAdapter.BizLevelViewHolder holder;
   final BizLevelAdapter.OnItemLongClickListener listener;
   final PTBizLevelData data;

      BizLevelLongClickListener(BizLevelAdapter.BizLevelViewHolder holder,  BizLevelAdapter.OnItemLongClickListener listener,
                                PTBizLevelData data) {
         this.holder = holder;
         this.listener = listener;
         this.data = data;
      }

   @Override
   public boolean onLongClick(View v) {
           listener.onItemLongClick(data);

      // Returning false leaves the long press unconsumed, so Android may also deliver the row's
      // normal click when the finger lifts.
      return false;
   }
}
