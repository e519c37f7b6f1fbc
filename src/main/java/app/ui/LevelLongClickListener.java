/*
 * Starts selection mode on a level row. Only when the adapter is not already selecting does it
 * tell the listener with "longClick", mark this row, lock out the click that follows and redraw
 * every row.
 */
package app.ui;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.biz.dataManagement.PTBizLevelData;
import com.paptap.pt257911.R;

class LevelLongClickListener implements View.OnLongClickListener {
    final PTBizLevelData data;
    final int position;
    final LevelListAdapter.LevelViewHolder holder;
    final LevelListAdapter.LevelSelectListener listener;
    LevelLongClickListener(LevelListAdapter.LevelViewHolder holder,LevelListAdapter.LevelSelectListener listener,PTBizLevelData data, int position) {
        this.holder = holder;
        this.listener = listener;
        this.data=data;
        this.position=position;
    }
    @Override
    public boolean onLongClick(View view) {
        if(!holder.adapter.selectionMode){
            listener.onLevelSelected(data, position,"longClick");
            holder.adapter.selectionMode=true;
            holder.adapter.selectionLocked=true;
            holder.adapter.getItemList().get(position).setToDelete(true);
            // The mark is tinted right away so this row shows it even before the redraw binds it
            // again.
            holder.markIcon.setImageDrawable(ContextCompat.getDrawable(holder.adapter.context, R.drawable.round_blue));
            holder.adapter.notifyDataSetChanged();
        }
        // Returning false leaves the long press unconsumed, so Android still delivers a click on
        // release; selectionLocked makes LevelClickListener skip that click.
        return false;
    }
}
