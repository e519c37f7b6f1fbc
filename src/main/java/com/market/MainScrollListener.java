/*
 * Drives infinite scrolling for Main's list: when the last row comes into view, it shows the
 * load-more bar and starts a LoadMoreTask on a new thread.
 */
package com.market;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;

import com.paptap.pt257911.R;

class MainScrollListener implements AbsListView.OnScrollListener {
    final Main owner;
    MainScrollListener(Main owner) { this.owner = owner; }
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        Log.i("onScrollStateChanged", String.valueOf(scrollState));
    }
    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        Log.i("onScroll", String.valueOf(firstVisible));
        int lastVisible = firstVisible + visibleCount;
        // pendingCount keeps the total at which a load last fired, so repeated onScroll calls at
        // the same end fire once; with 20 rows fully shown, nothing more fires until the list
        // grows.
        if (lastVisible == totalCount && owner.pendingCount != lastVisible) {
            Log.i("Last", "Last");
            owner.pendingCount = lastVisible;
            // selectedBizId is reused as the record a load last started from, so no request is
            // sent until lastRecordId has moved.
            if (!owner.selectedBizId.equals(owner.lastRecordId)) {
                owner.progressBar = (ProgressBar) owner.findViewById(R.id.load_more_progressBar);
                owner.progressBar.setVisibility(View.VISIBLE);
                owner.selectedBizId = owner.lastRecordId;
                new Thread(new LoadMoreTask(this)).start();
            }
        }
    }
}
