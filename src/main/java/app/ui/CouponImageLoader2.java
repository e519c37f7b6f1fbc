/*
 * Loads a coupon's card bitmap and then posts a CouponImageUpdater to the UI thread with the
 * result.
 */
package app.ui;

import android.graphics.Bitmap;

import com.biz.dataManagement.PTCouponObject;

import devTools.AppUtils;

/**
 * Stores imageUrl so the updater can compare it with the card image's tag before it shows the
 * bitmap.
 */
class CouponImageLoader2 implements Runnable
{
    final CouponAdapter.CouponViewHolder holder;
    final PTCouponObject coupon;
    final String imageUrl;

    CouponImageLoader2(CouponAdapter.CouponViewHolder holder, PTCouponObject coupon, String imageUrl)
    {
        this .holder = holder;
        this .coupon = coupon;
        this .imageUrl = imageUrl;
    }
    @Override public void run()
    {
        // The request URL is the "paptapUrl" preference followed by /bizImages/ and the trimmed
        // image name. The bitmap is cached under "bizImages/2" at 300 by 188.
        Bitmap bitmap = holder.adapter.imageLoader.loadBitmap
                (AppUtils.resolveImageUrl(String.format("%s/bizImages/%s",
                        AppUtils.getPreference("paptapUrl", holder.adapter.activity),
                        coupon.getCouponImageName().trim()),
                        coupon.getCouponImageName().trim()),"bizImages/2",300, 188);
        // This waits 500 ms before posting. Any exception from the sleep, interruption included,
        // is ignored, and the result is posted anyway.
        try { Thread.sleep(500); } catch (Exception e) {}

        // The image view is only updated inside the posted runnable, which runs on the UI thread.
        holder.adapter.activity.runOnUiThread(new CouponImageUpdater(this, bitmap));

    }
}
