/*
 * Passes a long press to the level listener, along with the business level that was captured when
 * this object was built.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTBizLevelData;

class BizLevelLongClickListener2 implements View.OnLongClickListener
{
    final BizLevelAdapter2 .ItemViewHolder outerListener;
    final BizLevelAdapter2 .OnItemLongClickListener levelListener;
    final PTBizLevelData bizLevel;

    BizLevelLongClickListener2(BizLevelAdapter2 .ItemViewHolder outerListener, BizLevelAdapter2 .OnItemLongClickListener levelListener, PTBizLevelData bizLevel)
    {
        this .outerListener = outerListener;
        this .levelListener = levelListener;
        this .bizLevel = bizLevel;
    }

    @Override public boolean onLongClick(View view)
    {
        levelListener.onItemLongClick(bizLevel);
        // Returning false does not consume the long press, so the view may also handle it as an
        // ordinary click.
        return false;
    }
}
