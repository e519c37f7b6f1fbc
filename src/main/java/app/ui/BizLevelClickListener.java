/*
 * Click handler for one BizLevelAdapter row: it captures the row's item when the row is bound and
 * passes that item to the adapter's item-click callback on each tap.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTBizLevelData;

       class BizLevelClickListener implements View.OnClickListener {
   final BizLevelAdapter.BizLevelViewHolder holder;
   final BizLevelAdapter.OnItemClickListener listener;
   final PTBizLevelData data;

      BizLevelClickListener(BizLevelAdapter.BizLevelViewHolder holder, BizLevelAdapter.OnItemClickListener listener, PTBizLevelData data) {
         this.holder = holder;
         this.listener = listener;
         this.data = data;
      }

   @Override
   public void onClick(View v) {
           listener.onItemClick(data);
      }
}
