/*
 * Fetches an image URL on a background thread and caches it as directory/fileName. It then has
 * ImageLoader reload that file as a PictureDrawable for the requested width and height, and
 * rasterizes it into a bitmap. The bitmap is run through AppUtils.transformBitmap with the text
 * and fallback keys, and the result is posted to the UI thread so it can be set on the target
 * view. All request data lives in final fields fixed at construction.
 */
package devTools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.PictureDrawable;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

/**
 * Internal class to fetch network images
 *
 */
class ImageDownloader implements Runnable {
    final ImageLoader manager;
    final String url;
    final File directory;
    final String fileName;
    final String subFolder;
    final int width;
    final int height;
    final String textKey;
    final String fallbackKey;
    final ImageView target;

    ImageDownloader(ImageLoader manager, String url, File directory, String fileName, String subFolder, int width, int height, String textKey, String fallbackKey, ImageView target) {
        this.manager = manager;
        this.url = url;
        this.directory = directory;
        this.fileName = fileName;
        this.subFolder = subFolder;
        this.width = width;
        this.height = height;
        this.textKey = textKey;
        this.fallbackKey = fallbackKey;
        this.target = target;
    }

    @Override
    public void run(){
        try {
            URL mUrl = new URL(url);
            File local = new File(directory, fileName);
            BufferedInputStream bs = new BufferedInputStream(mUrl.openConnection().getInputStream());

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The whole response is collected in memory in 50-byte reads before anything is
            // written to disk.
            byte[] b = new byte[50];
            try {
                for (int read = 0; (read = bs.read(b, 0, b.length)) != -1;) {
                    baos.write(b, 0, read);
                }
            } finally {
                bs.close();
            }

            // Writing to the same name overwrites any earlier cached copy.
            FileOutputStream fos = new FileOutputStream(local);
            fos.write(baos.toByteArray());
            fos.close();

            // The cast assumes loadDrawable yields a PictureDrawable. A null result skips the UI
            // update.
            PictureDrawable p = (PictureDrawable) manager.loadDrawable(fileName, subFolder, width, height, directory);
            if(p != null) {
                // The bitmap takes the drawable's intrinsic size, so the width and height passed
                // to loadDrawable decide the final pixel size.
                Bitmap bmp = Bitmap.createBitmap(p.getIntrinsicWidth(), p.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bmp);
                c.drawPicture(p.getPicture());

                bmp = AppUtils.transformBitmap(bmp, textKey, fallbackKey, manager.activity);

                // Views may only be touched on the UI thread. Passing this lets the posted
                // runnable reach the target and request fields.
                manager.activity.runOnUiThread(new BitmapSetRunnable(this,bmp));
            }
        } catch (IOException e) {
            // A failed download or file write is only logged, and no bitmap is posted.
            Log.d("ImageManager", "Error: " + e);
        }
    }

}
