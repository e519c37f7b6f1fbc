/*
 * Runnable that loads a loyalty image off the UI thread and hands it back: run builds the URL from
 * the "paptapUrl" preference and the trimmed image name, loads it through the parent fragment's
 * image loader into a folder keyed by the current business id, then posts a BitmapSetTask with the
 * bitmap to the UI thread.
 */
package com.jaltaTix;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTLoyaltyObject;

import devTools.AppUtils;

class BizImageLoader implements Runnable {

    final BenefitsTabFragment parent;
    final PTLoyaltyObject loyalty;
    final ImageView imageView;
    final String imageKey;

    BizImageLoader(BenefitsTabFragment _parent, PTLoyaltyObject _loyalty, ImageView _imageView, String _imageKey){
        parent = _parent;
        loyalty = _loyalty;
        imageView = _imageView;
        imageKey = _imageKey;

    }

    @Override
    public void run() {

        //load the loyalty image in the background
        Bitmap bitmap =  parent.imageLoader.loadBitmap(AppUtils.resolveImageUrl(String.format("%s/bizImages/%s", AppUtils.getPreference("paptapUrl", parent.activity), loyalty.getImage().trim()), loyalty.getImage().trim()), String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 300, 188);


        try {
            // Waits half a second after loading; an interruption is swallowed and the bitmap is
            // still posted.
            Thread.sleep(500);
        } catch (Exception e) {
        }

        parent.activity.runOnUiThread(new BitmapSetTask(this, bitmap));
    }

}
