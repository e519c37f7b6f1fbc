/*
 * Receives finished image downloads for a paged dialog and caches each bitmap under its page
 * index. It shows the bitmap only if that page is still the one on screen.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.view.View;

import app.image.ImageLoader;

class ImageLoadCallback implements ImageLoader.DownloadListener {
    final InAppDialogFragment fragment;

    ImageLoadCallback(InAppDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onImageLoaded(Bitmap bitmap, int index) {
        fragment.imageCache.put(String.valueOf(index), bitmap);

        // Downloads can finish out of order; for example, page 2 arriving while page 0 is shown is
        // only cached, not displayed.
        if (index == fragment.currentIndex) {
            fragment.image.setImageBitmap(bitmap);
            fragment.progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onError(ImageLoader.DownloadException e) {

    }

}
