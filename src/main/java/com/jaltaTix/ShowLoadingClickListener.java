package com.jaltaTix;

import android.view.View;
import android.widget.TextView;

import com.paptap.pt257911.R;

class ShowLoadingClickListener implements View.OnClickListener {
    
    final TextView loading;
    final TextView nextPage;
    final OrdersTabFragment fragment;
    
    ShowLoadingClickListener(final OrdersTabFragment fragment, final TextView loading, final TextView nextPage) {
        this.fragment = fragment;
        this.loading = loading;
        this.nextPage = nextPage;
    }
    
    @Override
    public void onClick(final View view) {
        // 8 is View.GONE, so the hidden view frees its space; the next page then loads on a new
        // thread.
        this.loading.setVisibility(8);
        this.nextPage.setText(this.fragment.getResources().getString(R.string.menu_label_300));
        new Thread(new LoadNextPageRunnable(this)).start();
    }
}
