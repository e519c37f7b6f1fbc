/*
 * Turns each selected image URI of the pick fragment into a bitmap, scaled and rotated upright,
 * and stores it in the fragment's bitmaps array, adding its encoded size to totalSize. The UI
 * handler gets message 1 after each image and 2 when all are done.
 */
package com.lormeDex;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

import devTools.AppUtils;

class BitmapLoaderTask implements Runnable {
    final PhotoPickFragment loader;

    BitmapLoaderTask(PhotoPickFragment loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.bitmaps = new Bitmap[loader.selectedUris.size()];
        for (Uri uri : loader.selectedUris) {
            try {

                int orientation = AppUtils.getImageRotation(loader.getContext(), uri);

                Bitmap thumbnail = MediaStore.Images.Media
                        .getBitmap(loader.getActivity().getContentResolver(), uri);

                thumbnail = AppUtils
                        .scaleBitmap(thumbnail, 2000, 2000);

                if (orientation != 0) {
                    thumbnail = AppUtils.rotateBitmap(thumbnail, (float) orientation);
                }

                loader.totalSize += loader.uploader.bitmapToBytes(thumbnail).length;

                // progress doubles as the write index, so a URI whose read throws IOException is
                // skipped without advancing it, and the array's last slots stay null.
                loader.bitmaps[loader.progress] = thumbnail;
                loader.progress++;
                loader.uiHandler.sendEmptyMessage(1);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        loader.uiHandler.sendEmptyMessage(2);
    }
}
