/*
 * Loads a loyalty item's business image as a 300 by 188 bitmap on whichever thread runs this
 * Runnable, then posts a NewsImageUpdater carrying that bitmap to the adapter's activity UI
 * thread.
 */
package app.ui;

import android.graphics.Bitmap;

import com.biz.dataManagement.PTLoyaltyObject;
import devTools.AppUtils;

class BizImageLoader implements Runnable {
    final LoyaltyAdapter3.LoyaltyViewHolder holder;
    final PTLoyaltyObject loyalty;
    final String imagePath;

    BizImageLoader(LoyaltyAdapter3.LoyaltyViewHolder holder, PTLoyaltyObject loyalty, String imagePath) {
        this.holder = holder;
        this.loyalty = loyalty;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        LoyaltyAdapter3 adapter = this.holder.adapter;
        Bitmap load = adapter.imageLoader.loadBitmap(AppUtils.resolveImageUrl(String.format("%s/bizImages/%s", AppUtils.getPreference("paptapUrl", adapter.activity), this.loyalty.getImage().trim()), this.loyalty.getImage().trim()), "bizImages/2", 300, 188);
        try {
            // Waits half a second before posting; an interrupt or any other exception here is
            // swallowed and the post still goes ahead.
            Thread.sleep(500);
        }catch(Exception e){}
        this.holder.adapter.activity.runOnUiThread(new NewsImageUpdater(this, load));
    }
}
