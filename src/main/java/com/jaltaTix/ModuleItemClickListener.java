/*
 * Handles taps on a LevelCoverFlowFragment's module list by recording the tapped position on the
 * fragment and asking it to open the visible module found there. Module "7" is not opened when the
 * current business user is an admin; a snackbar message is shown instead.
 */
package com.jaltaTix;

import android.view.View;
import android.widget.AdapterView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizModData;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class ModuleItemClickListener implements AdapterView.OnItemClickListener {
    final LevelCoverFlowFragment fragment;

    ModuleItemClickListener(LevelCoverFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        String bizModId;
        this.fragment.selectedIndex = pos;
        // pos indexes getVisibleMods directly, so the list's rows must follow that list's order.
        PTBizModData item = (PTBizModData) BizDataManager.getVisibleMods().get(pos);
        bizModId = item.getBizModId();
        if (!bizModId.equals("7") || !BizDataManager.currentBiz.getIsAdmin()) {
            this.fragment.openModuleWith(item.getBizModId(), false, item);
        } else {
            AppUtils.showSnackbar(this.fragment.getActivity().findViewById(R.id.container_main), this.fragment.getResources().getString(R.string.real_customers), R.color.white, -16776961);
        }
    }
}
