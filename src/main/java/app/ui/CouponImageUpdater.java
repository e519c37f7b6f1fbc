/*
 * Shows a coupon bitmap loaded by CouponImageLoader2 on its card, applying the coupon mask first.
 */
package app.ui;

import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class CouponImageUpdater implements Runnable
{
    final CouponImageLoader2 loader;
    final Bitmap bitmap;

    CouponImageUpdater(CouponImageLoader2 loader, Bitmap bitmap)
    {
        this .loader = loader;
        this .bitmap = bitmap;
    }

    @Override public void run()
    {
        // A row bound to another coupon since the load began keeps that coupon's image.
        if(bitmap != null && loader.imageUrl.equals(loader.holder.cardImage.getTag()))
        {
            // A null bitmap leaves the card as it was. Otherwise the bitmap is masked with
            // coupon_mask_full over the adminCardBack colour and keyed by "bizImages/2" and the
            // image URL.
            loader.holder.cardImage.setImageBitmap(AppUtils.applyMask
                    (bitmap,"bizImages/2",
                            loader.imageUrl,R.drawable.coupon_mask_full,
                            ContextCompat.getColor(loader.holder.adapter.activity,R.color.adminCardBack),
                            loader.holder.adapter.activity));
        }
    }
}
