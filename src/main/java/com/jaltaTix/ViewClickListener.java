/*
 * Click listener that ignores the clicked view and stops audio for the view captured at
 * construction.
 */
package com.jaltaTix;

import android.view.View;

class ViewClickListener implements View.OnClickListener {
    final BizInfoFragment page;
    final View view;

    ViewClickListener(BizInfoFragment page, View view){
        this.page = page;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        page.stopAudio(view);
    }
}
