/*
 * Fetches the image at url fully into memory and writes it as fileName inside directory. It then
 * asks the loader for a Drawable built from that file at the target size, passing the fallback URL
 * along. The result is posted to the loader's activity UI thread, where ImageSetRunnable puts it
 * into imageView. Failures are swallowed: an IOException is logged, anything else is dropped, and
 * the view keeps its old content.
 */
package devTools;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

//--------------------------------------------------------------------------------------------------
class ImageDownloadTask implements Runnable {
    /**
     * All inputs are fixed at construction, so the task can run once on any worker thread;
     * ImageSetRunnable reads imageView from it later.
     */
    final ImageLoader loader;
    final String url;
    final File directory;
    final String fileName;
    final String fallbackUrl;
    final int width;
    final int height;
    final ImageView imageView;

    //--------------------------------------------------------------------------------------------------------------------
    ImageDownloadTask(final ImageLoader imageManager, final String remoteUrl, final File saveDir,
                             final String fName, final String fallbackFileUrl, final int destWidth,
                             final int destHeight, final ImageView destImageView) {
        loader = imageManager;
        url = remoteUrl;
        directory = saveDir;
        fileName = fName;
        fallbackUrl = fallbackFileUrl;
        width = destWidth;
        height = destHeight;
        imageView = destImageView;
    }

    //--------------------------------------------------------------------------------------------------------------------
    @Override public void run() {
        try {
            final URL imageUrl = new URL(url);
            final File file = new File(directory, fileName);
            // Uses a default connection with no timeouts or status check, so an error body that
            // still streams is saved as if it were the image.
            final InputStream is = imageUrl.openConnection().getInputStream();
            final BufferedInputStream bis = new BufferedInputStream(is);
            final ByteArrayOutputStream buf = new ByteArrayOutputStream();

            // Reads in 50-byte chunks into a growing in-memory buffer that ends up holding the
            // whole response.
            byte[] data = new byte[50];
            try {
                while (true) {
                    final int byteCount = bis.read(data, 0, data.length);
                    if (byteCount == -1) {
                        break;
                    }
                    buf.write(data, 0, byteCount);
                }
            } finally {
                // Closing the buffered stream also closes the underlying connection stream, even
                // when a read throws.
                bis.close();
            }
            // The file is opened only after the body was fully read, so a failed download writes
            // no file in this run.
            final FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(buf.toByteArray());
            fileOutputStream.close();
            // Decoding happens here on the worker thread, off the UI thread.
            final Drawable drawable = loader.loadDrawable(fileName, fallbackUrl, width, height, directory);
            // The view is touched only through runOnUiThread, because Android views may be changed
            // only on the main thread.
            loader.activity.runOnUiThread(new ImageSetRunnable(this, drawable));
        } catch (IOException e) {
            Log.d("ImageManager", "Error: " + e);
        } catch (Exception e) {
        }
    }
}
