/*
 * Validates and submits the coupon code: hides the soft keyboard, shows a wrong_code error toast
 * when the field is blank, and otherwise calls the fragment's submitCoupon.
 */
package com.lormeDex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.paptap.pt257911.R;

class CodeSubmitListener implements View.OnClickListener
{
  final CustomerActionsFragment fragment;

  CodeSubmitListener(CustomerActionsFragment fragment) {this.fragment = fragment;}

  @Override public void onClick(View v) 
  {
    devTools.AppUtils.hideKeyboard(fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE),
      fragment.codeEditText.getWindowToken());

    // trim() makes a field holding only spaces count as empty, so "   " gets the error toast.
    if (fragment.codeEditText.getText().toString().trim().isEmpty())
    {
      devTools.AppUtils.showToast(fragment.getActivity(),
        (ViewGroup) fragment.getActivity().findViewById(R.id.custom_toast_layout_id),
        fragment.getResources().getString(R.string.wrong_code), "error");
    }
    else
    {
      fragment.submitCoupon();
    }

  }

}
