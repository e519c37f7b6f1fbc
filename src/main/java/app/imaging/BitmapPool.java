package app.imaging;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Decoded resource bitmaps kept for reuse, up to a total size in bytes (setMaxSize); the least
 * recently used go first. Shared by every screen.
 */
public class BitmapPool {

	private static LruCache<Integer, Bitmap> cache = newCache(4 * 1024 * 1024);

	private static LruCache<Integer, Bitmap> newCache(int maxBytes) {
		return new LruCache<Integer, Bitmap>(maxBytes) {
			@Override
			protected int sizeOf(Integer key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	/** Sets the total size; the kept bitmaps stay when it grows, the oldest go when it shrinks. */
	public static synchronized void setMaxSize(int maxBytes) {
		if (cache.maxSize() != maxBytes) {
			cache.resize(maxBytes);
		}
	}

	/** A bitmap of the given size to draw on. */
	public static Bitmap obtain(int width, int height, Bitmap.Config config) {
		return Bitmap.createBitmap(width, height, config);
	}

	static synchronized Bitmap get(int resId) {
		return cache.get(resId);
	}

	static synchronized void put(int resId, Bitmap bitmap) {
		if (bitmap != null) {
			cache.put(resId, bitmap);
		}
	}
}
