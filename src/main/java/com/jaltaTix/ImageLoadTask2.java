/*
 * Background task that loads a loyalty item's image as a 300 by 188 bitmap. It then posts the
 * bitmap to the UI thread inside a LoadBizImageRunnable, which also receives this task.
 */
package com.jaltaTix;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTLoyaltyObject;

import devTools.AppUtils;

class ImageLoadTask2 implements Runnable {
    final BenefitsTabFragment fragment;
    final ImageView couponImage;
    final String imagePath;
    final PTLoyaltyObject loyalty;

    ImageLoadTask2(BenefitsTabFragment fragment, PTLoyaltyObject loyalty, ImageView couponImage, String imagePath) {
        this.fragment = fragment;
        this.loyalty = loyalty;
        this.couponImage = couponImage;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        BaseFragment3 bizDetailFragment = this.fragment;
        // The URL is the "paptapUrl" preference, then "/bizImages/", then the trimmed image name,
        // passed through resolveImageUrl. "bizImages/" plus the current business id is passed as a
        // separate path argument.
        Bitmap bitmap = bizDetailFragment.imageLoader.loadBitmap(AppUtils.resolveImageUrl(String.format("%s/bizImages/%s", AppUtils.getPreference("paptapUrl", bizDetailFragment.activity), this.loyalty.getImage().trim()), this.loyalty.getImage().trim()), String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 300, 188);
        try {
            // Waits half a second before posting; an interruption is swallowed and the post still
            // happens.
            Thread.sleep(500);
        } catch (Exception e) {
        }
        this.fragment.activity.runOnUiThread(new LoadBizImageRunnable(this, bitmap));
    }
}
