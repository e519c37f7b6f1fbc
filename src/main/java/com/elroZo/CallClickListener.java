/*
 * Opens a dialer-style view for a business. A tap builds a VIEW intent whose data is a tel: URI
 * made from the business's getReservationUrl value, and starts it from the NearMeFragment. If no
 * installed activity handles the intent, the ActivityNotFoundException is caught and an error
 * toast is shown in the activity's custom toast layout.
 */
package com.elroZo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.biz.dataManagement.Restaurant;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class CallClickListener implements View.OnClickListener {
  CallClickListener(NearMeFragment nearMeFragment, Restaurant business) {
    this.fragment = nearMeFragment;
    this.business = business;
  }

  final NearMeFragment fragment;

  final Restaurant business;

  @Override public void onClick(View view) {
    try {
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setData(Uri.parse(String.format("tel:%s", business.getReservationUrl())));
      fragment.startActivity(intent);
    } catch (ActivityNotFoundException activityException) {
      AppUtils.showToast(fragment.getActivity(),
          (ViewGroup) ((Activity) view.getContext())
              .findViewById(R.id.custom_toast_layout_id), view.getResources().getString(R.string.menu_label_39), "error");
    }
  }
}
