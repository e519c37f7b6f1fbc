/*
 * Handles the code submit button: it hides the soft keyboard first, then either rejects an empty
 * code with an error toast or has the host fragment submit the reward.
 */
package com.lormeDex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.paptap.pt257911.R;
import devTools.AppUtils;

class CodeSubmitClickListener implements View.OnClickListener {
  final CustomerActionsFragment host;

  CodeSubmitClickListener(CustomerActionsFragment host) {
    this.host = host;
  }

  @Override
  public void onClick(View v) {
    Object keyboard = host.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    AppUtils.hideKeyboard(keyboard, host.codeEditText.getWindowToken());
    // The text is trimmed, so a code made only of spaces counts as empty.
    if (host.codeEditText.getText().toString().trim().isEmpty()) {
      AppUtils.showToast(host.getActivity(),
          (ViewGroup) host.getActivity().findViewById(R.id.custom_toast_layout_id),
          host.getResources().getString(R.string.wrong_code), "error");
    } else {
      host.submitReward();
    }
  }
}
