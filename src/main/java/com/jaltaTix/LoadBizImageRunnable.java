/*
 * Puts a loaded bitmap into the owning image task's coupon view after masking it with the full
 * loyalty mask. The mask helper receives a "bizImages/<bizid>" prefix, the task's image path and
 * the fragment's activity. A null bitmap leaves the view as it was.
 */
package com.jaltaTix;

import static com.biz.dataManagement.BizDataManager.currentBiz;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class LoadBizImageRunnable implements Runnable{

    final ImageLoadTask2 owner;
    final Bitmap bitmap;

    LoadBizImageRunnable(ImageLoadTask2 imageLoadTask2, Bitmap bitmap) {
        this.owner = imageLoadTask2;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap!=null){
            final ImageView imageView = owner.couponImage;

            String prefix = String.format("bizImages/%s", currentBiz.getBizid());
            imageView.setImageBitmap(AppUtils.applyMask(bitmap, prefix, owner.imagePath, R.drawable.loyalty_mask_full, owner.fragment.activity));
        }


    }
}
