/*
 * Forwards a click on a level item to the listener held by the pager adapter, passing the level
 * data and position captured when this listener was built.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTBizLevelData;

class BizLevelClickListener2 implements View.OnClickListener {
    final BizCardPagerAdapter adapter;
    final PTBizLevelData data;
    final int position;

    BizLevelClickListener2(BizCardPagerAdapter adapter, PTBizLevelData data, int position) {
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onLevelDataItemClick(data, position);
    }
}
