/*
 * Forwards a tap on a BizLevelAdapter2 folder row to its OnItemClickListener, passing the
 * PTBizLevelData captured for that row.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTBizLevelData;

class LevelClickListener2 implements View.OnClickListener {
    final BizLevelAdapter2.FolderViewHolder owner;
    final BizLevelAdapter2.OnItemClickListener callback;
    final PTBizLevelData level;

    LevelClickListener2(BizLevelAdapter2.FolderViewHolder holder, BizLevelAdapter2.OnItemClickListener clickListener, PTBizLevelData levelData) {
        owner = holder;
        callback = clickListener;
        // Captured once; a recycled holder needs a new listener to report another level.
        level = levelData;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(level);
    }
}
