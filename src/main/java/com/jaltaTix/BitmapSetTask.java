/*
 * Runnable that puts a loader's bitmap into its image view after masking it with the full loyalty
 * mask.
 */
package com.jaltaTix;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class BitmapSetTask implements Runnable {
    final Bitmap bitmap;
    final BizImageLoader loader;

    BitmapSetTask(BizImageLoader loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    public void run() {
        // A null bitmap leaves the image view as it was, so a failed load shows no masked image.
        if (this.bitmap != null) {
            this.loader.imageView.setImageBitmap(AppUtils.applyMask(this.bitmap, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), this.loader.imageKey, R.drawable.loyalty_mask_full, this.loader.parent.activity));
        }
    }
}
