/*
 * Shows a toast when its view is clicked. The text comes from a string resource, with "#bizname#"
 * replaced by the current business short name and "#nl#" by the system line separator.
 */
package com.jaltaTix;

import android.view.View;
import android.view.ViewGroup;

import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class BizNameToastListener implements View.OnClickListener {
    final StampLayoutListener listener;

    BizNameToastListener(StampLayoutListener stampLayoutListener) {
        this.listener = stampLayoutListener;
    }

    @Override
    public void onClick(View view) {
        // Activity, root layout and resources all come from the stamp listener's card fragment, so
        // that fragment must still be attached when the click arrives.
        AppUtils.showToast(this.listener.card.getActivity(), (ViewGroup) this.listener.card.getActivity().findViewById(R.id.custom_toast_layout_id), this.listener.card.getResources().getString(R.string.menu_label_371).replace("#bizname#", BizDataManager.currentBiz.getBizShortName()).replace("#nl#", System.getProperty("line.separator")), "error", false);
    }
}
