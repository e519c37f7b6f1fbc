/*
 * On click, re-applies the header theme of the hosting activity, which must be a Layout2; a failed
 * cast or call is printed and ignored.
 */
package com.jaltaTix;

import android.view.View;

class LayoutFinishClickListener implements View.OnClickListener {
    final MenuFragment fragment;

    LayoutFinishClickListener(MenuFragment menuFragment) {
        fragment = menuFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        try {
            ((Layout2) fragment.getActivity()).applyHeaderTheme();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
