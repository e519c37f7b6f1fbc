/*
 * Loads a loyalty card bitmap for a LoyaltyAdapter2 row, then posts a LoyaltyImageUpdater to the
 * UI thread with the result.
 */
package app.ui;

import android.graphics.Bitmap;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTLoyaltyObject;

import devTools.AppUtils;

class LoyaltyImageLoader implements Runnable
{
    final LoyaltyAdapter2 .LoyaltyViewHolder holder;
    final PTLoyaltyObject loyalty;
    /**
     * The updater compares this with the card image's tag to decide whether to show the bitmap.
     */
    final String imageUrl;

    LoyaltyImageLoader(LoyaltyAdapter2 .LoyaltyViewHolder holder, PTLoyaltyObject loyalty, String imageUrl)
    {
        this .holder = holder;
        this .loyalty = loyalty;
        this .imageUrl = imageUrl;
    }
    @Override public void run()
    {
        // The URL is the "paptapUrl" preference followed by /bizImages/ and the trimmed image
        // name. The bitmap is cached under bizImages/ plus the current business id, at 300 by 188.
        Bitmap bitmap = holder.adapter.imageLoader.loadBitmap
                (AppUtils.resolveImageUrl(String.format("%s/bizImages/%s",
                        AppUtils.getPreference("paptapUrl", holder.adapter.activity),
                        loyalty.getImage().trim()),
                        loyalty.getImage().trim()),
                        String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()),300, 188);
        // This waits 500 ms before posting. Any exception from the sleep is ignored, and the
        // result is posted anyway.
        try { Thread.sleep(500); } catch (Exception e) {}

        holder.adapter.activity.runOnUiThread(new LoyaltyImageUpdater(this, bitmap));

    }
}
