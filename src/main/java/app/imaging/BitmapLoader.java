package app.imaging;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes drawable resources to bitmaps through the shared BitmapPool. */
public class BitmapLoader {

	/** The bitmap of the resource, decoded once and then taken from the pool; null when it can't be decoded. */
	public static Bitmap decode(Resources resources, int resId) {
		Bitmap bitmap = BitmapPool.get(resId);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(resources, resId);
			BitmapPool.put(resId, bitmap);
		}
		return bitmap;
	}
}
