/*
 * Memory cache of bitmaps keyed by string, with its capacity counted in kilobytes and each entry
 * weighed by its pixel byte count.
 */
package app.image;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {

    final ImageCache cache;

    BitmapLruCache(ImageCache cache, int maxSize) {
        super(maxSize);
        this.cache = cache;

    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return sizeInKb(key, value);
    }

    protected int sizeInKb(String key, Bitmap bitmap) {
        // Integer division: a 4,000,000-byte bitmap weighs 3906, and one under 1024 bytes weighs
        // 0.
        return bitmap.getByteCount() / 1024;
    }



}
