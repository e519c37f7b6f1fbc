package com.elroZo;

import android.view.View;

import com.jess.ui.j;

class RecentListClickListener implements j.c_2 {
  RecentListClickListener(FeaturedFragment featuredFragment) {
    this.fragment = featuredFragment;
  }

  final FeaturedFragment fragment;

  @Override public void a(j parent, View view, int position, long id) {
    // position indexes rankedApps, so it must match the list the grid shows.
    fragment.selectApp(fragment.rankedApps.get(position));
  }
}
