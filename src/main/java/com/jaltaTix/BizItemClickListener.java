/*
 * Forwards each item click from an AdapterView to the fragment's handleItem, passing only the
 * clicked position; the row view and id are ignored.
 */
package com.jaltaTix;

import android.view.View;
import android.widget.AdapterView;

class BizItemClickListener implements AdapterView.OnItemClickListener {
    
    final PackMenuFragment fragment;
    
    BizItemClickListener(final PackMenuFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        this.fragment.handleItem(position);
    }
}
