/*
 * Opens the ranked app at the tapped position by passing rankedApps.get(position) to
 * FeaturedFragment.openMainApp, so positions must follow rankedApps order.
 */
package com.elroZo;

import android.view.View;

import com.jess.ui.TwoWayAdapterView;

class RecentListClickListener implements TwoWayAdapterView.OnItemClickListener {
  RecentListClickListener(FeaturedFragment featuredFragment) {
    this.fragment = featuredFragment;
  }

  final FeaturedFragment fragment;

  @Override public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
    fragment.openMainApp(fragment.rankedApps.get(position));
  }
}
