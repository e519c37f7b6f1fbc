/*
 * Picasso load target for a level row: each loaded bitmap is blurred with AppUtils.blurBitmap and
 * shown in the row's levelIcon, while failed loads and placeholder calls change nothing.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import devTools.AppUtils;

class BlurBitmapTarget implements Target {
    /**
     * Held so that the asynchronous load result reaches this row's icon.
     */
    final LevelListAdapter.LevelViewHolder holder;

    BlurBitmapTarget(LevelListAdapter.LevelViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        Bitmap blurredBitmap = AppUtils.blurBitmap(bitmap, 10);
        holder.levelIcon.setImageBitmap(blurredBitmap);

    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
