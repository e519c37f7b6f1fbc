/*
 * Click handler that closes the right-hand drawer of the fragment it was built with, whatever view
 * was clicked.
 */
package com.jaltaTix;

import android.view.View;

 class FragmentClickListener implements View.OnClickListener {
    final BaseFragment3 fragment;

    FragmentClickListener(BaseFragment3 baseFragment) {
        fragment = baseFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.closeRightDrawer();
    }
}
