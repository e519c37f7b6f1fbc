package com.jaltaTix;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.forms.BadgeHelper;

class ScrollLoadListener extends RecyclerView.OnScrollListener {
    final PersonalPointsFragment owner;

    ScrollLoadListener(PersonalPointsFragment owner){
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!owner.hasMoreHistory || owner.loadingHistory) return;

        int lastVisible = owner.historyLayoutManager.findLastVisibleItemPosition();

        if(lastVisible > owner.historyHalfSize){
            //scrolled past half way so start loading more entries
            owner.loadMoreProgress.setVisibility(View.VISIBLE);
            // Results come back to appendHistory, along with whether more history exists.
            BadgeHelper.loadPage((results, hasMore) -> { owner.hasMoreHistory = hasMore; owner.appendHistory(results); }, false, owner.getClass().getSimpleName(), owner.history.size());
            // Set right after starting the load, so later scroll events return early instead of
            // requesting the same page again.
            owner.loadingHistory = true;
        }
    }
}
