/*
 * Shows a loaded loyalty bitmap on its card after applying the loyalty mask.
 */
package app.ui;

import android.graphics.Bitmap;

import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class LoyaltyImageUpdater implements Runnable
{
    final LoyaltyImageLoader loader;
    final Bitmap bitmap;

    LoyaltyImageUpdater(LoyaltyImageLoader loader, Bitmap bitmap)
    {
        this .loader = loader;
        this .bitmap = bitmap;
    }

    @Override public void run()
    {
        // A row bound to another card since the load began keeps that card's image.
        if(bitmap != null && loader.imageUrl.equals(loader.holder.cardImage.getTag()))
        {
            // A null bitmap changes nothing. Otherwise the bitmap is masked with loyalty_mask_full
            // under the current business's bizImages key, with no background colour passed.
            loader.holder.cardImage.setImageBitmap(AppUtils.applyMask
                    (bitmap,String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()),
                            loader.imageUrl,R.drawable.loyalty_mask_full,loader.holder.adapter.activity));
        }
    }
}
