/*
 * Keeps bitmaps in memory under string keys, sized to one eighth of the maximum heap; a key
 * already present keeps its first bitmap.
 */
package app.image;

import android.graphics.Bitmap;
import android.util.LruCache;

public class ImageCache {

    private LruCache<String, Bitmap> memoryCache;

    public ImageCache() {
        long maxMemory = Runtime.getRuntime().maxMemory() / 1024;

        // Both values are in kilobytes to match BitmapLruCache's weights: a 256 MB heap gives
        // 262144 KB and a 32768 KB cache.
        int cacheSize = (int) maxMemory / 8;
        this.memoryCache = new BitmapLruCache(this, cacheSize);

    }

    public void put(String url, Bitmap bitmap) {
        Bitmap cachedBitmap = get(url);
        if (cachedBitmap == null) {
            memoryCache.put(url, bitmap);
        }
    }

    public Bitmap get(String url) {
        Bitmap bitmap = memoryCache.get(url);
        return bitmap;
    }

}
