/*
 * On click in an OrdersTabFragment, hides the loading view, sets the nextPage text to the
 * menu_label_300 string and loads the next page through a LoadNextPageRunnable.
 */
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
        // GONE frees the hidden view's space; the next page then loads on a new
        // thread.
        this.loading.setVisibility(View.GONE);
        // The text is set before the thread starts, so it is in place while the page loads.
        this.nextPage.setText(this.fragment.getResources().getString(R.string.menu_label_300));
        new Thread(new LoadNextPageRunnable(this)).start();
    }
}
