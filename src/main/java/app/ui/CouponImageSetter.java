/*
 * Runs on the UI thread after CouponImageLoader finishes: it checks that the row still shows the
 * same image name, masks the bitmap with the full coupon mask and puts the result in the row's
 * image view.
 */
package app.ui;

import android.graphics.Bitmap;

import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class CouponImageSetter implements Runnable {
final CouponImageLoader parent;
final Bitmap bitmap;

CouponImageSetter(CouponImageLoader loader, Bitmap bitmap) {
    this.parent = loader;
    this.bitmap = bitmap;
}

   @Override
   public void run() {
      // Every step sits inside the try, so an exception while masking or setting the image leaves
      // the row's current image unchanged.
      try {
         CouponListAdapter.CouponViewHolder holder = parent.holder;
         // A row bound to another coupon since the load began keeps that coupon's image.
         if (!parent.imageName.equals(holder.couponImage.getTag())) return;
         Bitmap source = this.bitmap;
         String folder = String.format("bizImages/%s", BizDataManager.currentBiz.getBizid());
         String name = parent.imageName;
         // The mask call gets the same business folder and image name that the loader used for its
         // cache lookup.
         Bitmap masked = AppUtils.applyMask(source, folder, name,
                 R.drawable.coupon_mask_full, holder.adapter.context);
         holder.couponImage.setImageBitmap(masked);
      } catch (Exception e) {
      }
   }
}
