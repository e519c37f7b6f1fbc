/*
 * Forwards a long press on a BizLevelAdapter2 folder row to its OnItemLongClickListener with that
 * row's PTBizLevelData.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTBizLevelData;

class LevelLongClickListener2 implements View.OnLongClickListener {
    final BizLevelAdapter2.FolderViewHolder owner;
    final BizLevelAdapter2.OnItemLongClickListener callback;
    final PTBizLevelData level;

    LevelLongClickListener2(BizLevelAdapter2.FolderViewHolder holder, BizLevelAdapter2.OnItemLongClickListener longClickListener, PTBizLevelData levelData) {
        owner = holder;
        callback = longClickListener;
        level = levelData;
    }

    @Override
    public boolean onLongClick(View v) {
        callback.onItemLongClick(level);
        // False leaves the long press unconsumed, so the view may still perform a normal click on
        // release.
        return false;
    }
}
