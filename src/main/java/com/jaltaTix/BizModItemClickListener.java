/*
 * Opens the module behind a tapped row, reading it from the fragment's packs list at the clicked
 * position and passing its id, false and the module object to openModuleWith.
 */
package com.jaltaTix;

import android.view.View;
import android.widget.AdapterView;

import com.biz.dataManagement.PTBizModData;

class BizModItemClickListener implements AdapterView.OnItemClickListener {
    final PackMenuFragment2 fragment;

    BizModItemClickListener(PackMenuFragment2 fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PTBizModData pack = (PTBizModData) this.fragment.packs.get(position);
        this.fragment.openModuleWith(pack.getBizModId(), false, pack);
    }
}
