/*
 * Runs on the UI thread with a bitmap that BitmapLoader fetched. It masks the bitmap with
 * coupon_mask_full and sets the result on the loader's ImageView.
 */
package app.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class BitmapSetter implements Runnable {
    final BitmapLoader owner;
    final Bitmap bitmap;
    BitmapSetter(BitmapLoader loader, Bitmap bitmap) {
        owner = loader;
        this.bitmap = bitmap;
    }
    @Override
    public void run() {
        // The folder bizImages/<biz id> and the loader's key go to applyMask, with the adapter's
        // activity as context.
        owner.view.setImageBitmap(AppUtils.applyMask(bitmap, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), owner.key, R.drawable.coupon_mask_full, owner.adapter.activity));
    }
}
