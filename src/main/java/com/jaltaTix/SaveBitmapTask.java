/*
 * Loads the image named by an ItemCard's label into the card, then posts a ContentRefreshRunnable
 * so the refresh runs on the activity's UI thread.
 */
package com.jaltaTix;

import android.graphics.Bitmap;

import com.biz.dataManagement.ItemCard;

import devTools.ImageLoader;

class SaveBitmapTask implements Runnable {
    final HomeActivity activity;
    final ImageLoader imageLoader;
    final ItemCard imageHolder;
    SaveBitmapTask(HomeActivity activity, ImageLoader imageLoader, ItemCard imageHolder) {

        this.activity=activity;
        this.imageLoader=imageLoader;
        this.imageHolder=imageHolder;
    }

    @Override
    public void run() {
        // The folder argument is bizImages/temp, and 654 and 490 are the width and height handed
        // to loadBitmap.
        Bitmap result=imageLoader.loadBitmap(imageHolder.getLabel(), "bizImages/temp", 654,490);
        imageHolder.setImage(result);
        activity.runOnUiThread(new ContentRefreshRunnable(this));
    }
}
