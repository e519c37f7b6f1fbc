/*
 * Handles the verify button of a redeem popup. It reaches the popup's owner through
 * RedeemPopupListener and hides the soft keyboard for the code input. It then shows an error toast
 * when the trimmed code is empty, or calls redeemReward otherwise. Whitespace-only input such as "
 * " counts as empty, and no other check is made here.
 */
package com.lormeDex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.paptap.pt257911.R;

import devTools.AppUtils;

/**
 * VerifyCodeClickListener checks the entered code before redeeming.
 */
class VerifyCodeClickListener implements android.view.View.OnClickListener {
    final RedeemPopupListener owner;

    VerifyCodeClickListener(final RedeemPopupListener owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        AppUtils.hideKeyboard(owner.owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE), owner.owner.codeInput.getWindowToken());

        if (owner.owner.codeInput.getText().toString().trim().isEmpty()) {
            AppUtils.showToast(owner.owner.getActivity(),
                    (ViewGroup) owner.owner.getActivity().findViewById(R.id.custom_toast_layout_id),
                    owner.owner.getResources().getString(R.string.wrong_code), "error");
        }
        else {
            owner.owner.redeemReward();
        }
    }
}
