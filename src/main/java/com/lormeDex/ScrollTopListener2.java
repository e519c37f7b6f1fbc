/*
 * Drives the second customer group screen's header shade from the list's scroll position, hiding
 * it at the top and showing it elsewhere.
 */
package com.lormeDex;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class ScrollTopListener2 extends RecyclerView.OnScrollListener {

    final CustomerGroupFragment2 host;

    ScrollTopListener2(CustomerGroupFragment2 cgf){
        host = cgf;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The offset is checked on every scroll callback, so scrolling up to offset 0 hides the
        // shade and any positive offset shows it.
        if (recyclerView.computeVerticalScrollOffset()==0) {
            host.hideHeaderShade();
        } else {
            host.showHeaderShade();
        }
    }

}
