/*
 * Handles the create-app click. A billed-but-unpaid reseller who already has apps gets an error
 * toast. Anyone else clears lastBizId and opens AdminPreview in create mode for a result.
 */
package com.lormeDex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.paptap.pt257911.R;
import devTools.AppUtils;

class CreateAppClickListener implements View.OnClickListener {
    final MyAppsList owner;


    CreateAppClickListener(MyAppsList agent) {
        owner = agent;

    }

    @Override
    public void onClick(View v) {

        // All three must hold: ResellerID not "0", ResellerBiled "0", and at least one shown app.
        // A reseller with no apps can therefore still create one.
        if (!AppUtils.getPreference("ResellerID", owner).equals("0") && AppUtils.getPreference("ResellerBiled", owner).equals("0") && owner.shownApps.size() > 0) {
            AppUtils.showToast(owner, (ViewGroup) owner.findViewById(R.id.custom_toast_layout_id), owner.getResources().
                    getString(R.string.reseller_buy_plan), "error", false);
        } else {
            owner.lastBizId = "";
            Intent intent = new Intent(owner, AdminPreview.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("create", true);
            intent.putExtras(bundle);
            owner.startActivityForResult(intent, 0);
            // Zero for both animations makes the switch immediate.
            owner.overridePendingTransition(0, 0);
        }
    }
}
