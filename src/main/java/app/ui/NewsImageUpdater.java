/*
 * Puts a loaded bitmap into a card row's image, first masking it with loyalty_mask_full over the
 * adminCardBack color through AppUtils.applyMask. A null bitmap leaves the current image as it is.
 * Because it sets the view directly, run() must execute on the UI thread.
 */
package app.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.paptap.pt257911.R;
import devTools.AppUtils;

class NewsImageUpdater implements  Runnable {
    final Bitmap bitmap;
    final BizImageLoader bizImageLoader;

    NewsImageUpdater(BizImageLoader bizImageLoader, Bitmap bitmap) {
        this.bizImageLoader = bizImageLoader;
        this.bitmap = bitmap;
    }

    public void run() {
        // A row bound to another card since the load began keeps that card's image.
        if (this.bitmap != null && this.bizImageLoader.imagePath.equals(this.bizImageLoader.holder.cardImage.getTag())) {
            ImageView imageView = this.bizImageLoader.holder.cardImage;
            imageView.setImageBitmap(AppUtils.applyMask(this.bitmap, "bizImages/2", this.bizImageLoader.imagePath, R.drawable.loyalty_mask_full, ContextCompat.getColor(this.bizImageLoader.holder.adapter.activity, R.color.adminCardBack), this.bizImageLoader.holder.adapter.activity));
        }
    }
}
