/*
 * Shows an alert through the owning fragment's activity, using a fixed title and the clicked
 * view's tag text, which must be non-null.
 */
package com.jaltaTix;

import android.view.View;

import devTools.AppUtils;

class TagToastClickListener implements View.OnClickListener {
    final String title;
    final BizInfoFragment owner;

    TagToastClickListener(BizInfoFragment owner, String title){
        this.owner = owner;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        String tag = v.getTag().toString();
        AppUtils.showAlert(owner.activity, title, tag, title, tag);
    }
}
