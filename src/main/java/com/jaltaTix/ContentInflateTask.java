/*
 * Runnable that, when run, passes the activity's root content view, its layout inflater and the
 * item card to ScratchCardHelper.addPrizeView.
 */
package com.jaltaTix;

import app.forms.ScratchCardHelper;

import com.biz.dataManagement.ItemCard;

class ContentInflateTask implements Runnable {
    final HomeActivity activity;
    final ItemCard config;

    ContentInflateTask(HomeActivity activity, ItemCard config){
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void run() {
        ScratchCardHelper.addPrizeView(activity.findViewById(android.R.id.content), activity.getLayoutInflater(), config);
    }
}
