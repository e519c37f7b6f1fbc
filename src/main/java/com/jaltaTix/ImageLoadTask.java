/*
 * Runnable that downloads one business image at 300x188 through the fragment's image loader, then
 * hands the bitmap to ImageLoadRunnable.
 */
package com.jaltaTix;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.biz.dataManagement.BizDataManager;

import devTools.AppUtils;

class ImageLoadTask implements Runnable {
    final String imageName;
    final ImageView imageView;
    final String cacheName;
    final BenefitsTabFragment fragment;

    ImageLoadTask(BenefitsTabFragment fragment, String imageName, ImageView imageView, String cacheName) {
        this.fragment = fragment;
        this.imageName = imageName;
        this.imageView = imageView;
        this.cacheName = cacheName;
    }

    public void run() {
        // The URL is the stored "paptapUrl" preference followed by /bizImages/ and the image name,
        // and the image is cached under the current business id.
        Bitmap bitmap = this.fragment.imageLoader.loadBitmap(AppUtils.resolveImageUrl(String.format("%s/bizImages/%s", AppUtils.getPreference("paptapUrl", this.fragment.activity), this.imageName), this.imageName), String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 300, 188);
        // The view can only be updated on the UI thread, so the result, which may be null, is
        // posted there.
        this.fragment.activity.runOnUiThread(new ImageLoadRunnable(this, bitmap));
    }
}
