package com.jaltaTix;

import android.view.ViewGroup;

import app.forms.ScratchCardHelper;

class ContentRefreshRunnable implements Runnable {

    final SaveBitmapTask owner;

    ContentRefreshRunnable(SaveBitmapTask owner) {
        this.owner = owner;
    }

    /**
     * Adds the prize view over the activity's root content view using the owner's imageHolder. It
     * touches views, so it must run on the UI thread.
     */
    @Override
    public void run()
    {
        ScratchCardHelper.addPrizeView((ViewGroup) owner.activity.findViewById(android.R.id.content), owner.activity.getLayoutInflater(), owner.imageHolder);
    }
}
