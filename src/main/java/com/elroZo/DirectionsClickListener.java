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

/**
 * Directions button of the near-me info panel: opens a map app at the business, e.g.
 * "geo:32.1,34.8" (latitude is held by getDeliveryUrl, longitude by getDistance).
 */
class DirectionsClickListener implements View.OnClickListener {
  DirectionsClickListener(NearMeFragment nearMeFragment, Restaurant business) {
    this.fragment = nearMeFragment;
    this.business = business;
  }

  final NearMeFragment fragment;

  final Restaurant business;

  @Override public void onClick(View view) {
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW,
          Uri.parse(String.format("geo:%s,%s", business.getDeliveryUrl().trim(), business.getDistance().trim())));
      fragment.startActivity(intent);
    } catch (ActivityNotFoundException activityException) {
      AppUtils.showToast(fragment.getActivity(),
          (ViewGroup) ((Activity) view.getContext())
              .findViewById(R.id.custom_toast_layout_id), view.getResources().getString(R.string.menu_label_39), "error");
    }
  }
}
