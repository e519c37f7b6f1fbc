/*
 * Runnable that fetches one coupon's image through the adapter's image cache and then posts a
 * CouponImageSetter carrying the bitmap to the UI thread.
 */
package app.ui;

import android.graphics.Bitmap;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTCouponObject;

import devTools.AppUtils;

class CouponImageLoader implements Runnable {
final CouponListAdapter.CouponViewHolder holder;
final PTCouponObject coupon;
final String imageName;

CouponImageLoader(CouponListAdapter.CouponViewHolder holder, PTCouponObject coupon,
                  String imageName) {
    this.holder = holder;
    this.coupon = coupon;
    this.imageName = imageName;
}

   @Override
   public void run() {
      // The URL is the stored base preference, then /bizImages/, then the trimmed image name, so
      // base B and name " c.png " give B/bizImages/c.png. The cache folder is bizImages/ plus the
      // current business id, and the requested size is 300 by 188.
      Bitmap bmp = this.holder.adapter.imageCache.loadBitmap(
              AppUtils.resolveImageUrl(String.format(
                      "%s/bizImages/%s", AppUtils.getPreference("paptapUrl", this.holder.adapter.context), this.coupon.getCouponImageName().trim()),
                      this.coupon.getCouponImageName().trim()),
              String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()),
                  300, 188);
      this.holder.adapter.context.runOnUiThread(new CouponImageSetter(this, bmp));
   }
}
