/*
 * Opens the rated app at the tapped position by passing ratedApps.get(position) to
 * FeaturedFragment.openMainApp, so positions must follow ratedApps order.
 */
package com.elroZo;

import android.view.View;

import com.jess.ui.TwoWayAdapterView;

class FavoriteListClickListener implements TwoWayAdapterView.OnItemClickListener {

  FavoriteListClickListener(FeaturedFragment featuredFragment) {
    this.fragment = featuredFragment;
  }

  final FeaturedFragment fragment;

  @Override public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
    fragment.openMainApp(fragment.ratedApps.get(position));
  }

}
