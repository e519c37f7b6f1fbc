/*
 * Opens the Add_Document screen from the attachments fragment when the device is online and the
 * current business is registered. Offline, it shows an error toast; unregistered, it shows the
 * signup-required dialog.
 */
package com.jaltaTix;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.forms.BizDataHelper;

import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class SendFileClickListener implements View.OnClickListener {
    final AttachmentsFragment fragment;

    SendFileClickListener(AttachmentsFragment p) { fragment = p; }

    @Override
    public void onClick(View view) {
        // The early return means neither the registration check nor navigation runs offline.
        if (!AppUtils.isNetworkAvailable(fragment.activity)) {
            AppUtils.showToast(fragment.activity, (ViewGroup) fragment.activity.findViewById(R.id.custom_toast_layout_id), fragment.getResources().getString(R.string.menu_label_230), "error");
            return;
        }
        if (BizDataHelper.isRegistered(BizDataManager.currentBiz.getBizid())) {
            ((HomeActivity)fragment.getActivity()).personalZoneRequestCode = 0;

            // The arguments name the Add_Document view, module id 12, the current biz id, the
            // fragment's bizNumMod and the send_file title, with fromPersonalZone marking the
            // origin. The same activity is cast to both HomeActivity and
            // PersonalZonePopUpActivity, so it must be both.
            Bundle args = new Bundle();
            args.putString("ms_view_type", "Add_Document");
            args.putString("modID", "12");
            args.putString("biz_id", BizDataManager.currentBiz.getBizid());
            args.putString("biz_num_mod", fragment.bizNumMod);
            args.putString("biz_mod_mod_name", fragment.getResources().getString(R.string.send_file));
            args.putBoolean("fromPersonalZone", true);

            ((PersonalZonePopUpActivity)fragment.getActivity()).openFragment(args, false, true, true);
        } else {
            ((HomeActivity)fragment.getActivity()).showSignupRequiredDialog();
        }
    }
}
