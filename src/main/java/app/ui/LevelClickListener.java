/*
 * Handles a tap on a level row. Outside selection mode it reports the level and its row index with
 * an empty description. In selection mode it flips that row's delete mark and redraws, sharing
 * selectionMode and selectionLocked with LevelLongClickListener.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTBizLevelData;

class LevelClickListener implements View.OnClickListener {
    final PTBizLevelData data;
    final int position;
    final LevelListAdapter.LevelViewHolder holder;
    final LevelListAdapter.LevelSelectListener listener;
    LevelClickListener(LevelListAdapter.LevelViewHolder holder,LevelListAdapter.LevelSelectListener listener,PTBizLevelData data, int position) {
        this.holder = holder;
        this.listener = listener;
        this.data=data;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        if(!holder.adapter.selectionMode){
            listener.onLevelSelected(data, position,"");
        }
        else {
            // the click that follows the long press which started the selection is ignored
            if(!holder.adapter.selectionLocked) {
                // position is the index captured when the row was bound, so the item is taken from
                // the adapter's current list at that index.
                holder.adapter.getItemList().get(position).setToDelete(!holder.adapter.getItemList().get(position).isToDelete());
                holder.adapter.notifyDataSetChanged();
            }
            holder.adapter.selectionLocked=false;
        }

    }
}
