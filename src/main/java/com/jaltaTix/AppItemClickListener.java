/*
 * Sends a tap on a grid item to the module it stands for, reading the item from the owning
 * fragment's apps list by the tapped position.
 */
package com.jaltaTix;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizModData;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import java.util.HashMap;

class AppItemClickListener implements AdapterView.OnItemClickListener {
    final AppsGridFragment owner;

    AppItemClickListener(AppsGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View clicked,
                            int position, long id) {
        PTBizModData selectedMod = owner.apps.get(position);
        // Module id "7" tapped by an admin of the current business only shows a blue snackbar and
        // opens nothing.
        if (selectedMod.getBizModId().equals("7") && BizDataManager.currentBiz.getIsAdmin()) {
            AppUtils.showSnackbar(owner.getActivity().findViewById(R.id.container_main), owner.getResources().getString(R.string.real_customers), R.color.white, Color.BLUE);
        } else if (selectedMod.getBizModId().equals("35")) {
            // Module id "35" is opened with a map holding its instance id under "externalId"
            // instead of the module data object.
            HashMap executerExtraData = new HashMap();
            executerExtraData.put("externalId", "" + selectedMod.getBizModInstanceId());
            owner.openModuleWith("" + selectedMod.getBizModId(), false, executerExtraData);
        } else {
            owner.openModuleWith(selectedMod.getBizModId(), false, selectedMod);
        }
    }
}
