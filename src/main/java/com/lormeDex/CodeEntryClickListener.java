/*
 * Click handler for coupon code entry: it hides the keyboard, then calls the owning fragment's
 * redeemCoupon when the trimmed code is not blank, and otherwise shows a wrong_code error toast.
 * It reaches the fragment and its codeInput through the CouponRedeemListener given to its
 * constructor.
 */
package com.lormeDex;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class CodeEntryClickListener implements View.OnClickListener {
    final CouponRedeemListener owner;

    CodeEntryClickListener(CouponRedeemListener redeemDialogListener) {
        this.owner = redeemDialogListener;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(owner.fragment.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE), owner.fragment.codeInput.getWindowToken());
        // Trimming makes whitespace-only input count as empty.
        if (!owner.fragment.codeInput.getText().toString().trim().isEmpty())
        {
            owner.fragment.redeemCoupon();
        } else {

            AppUtils.showToast(owner.fragment.getActivity(), (ViewGroup) owner.fragment.getActivity().findViewById(R.id.custom_toast_layout_id),
                    owner.fragment.getResources().getString(R.string.wrong_code), "error");
        }
    }
}
