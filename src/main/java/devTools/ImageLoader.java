package devTools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Loads images from URLs into views through a disk cache folder (the app's private "PapTap"
 * directory, one sub folder per kind: theme/<name>, bizImages/<bizId>, customers/<bizId> ...),
 * and theme SVGs or bitmaps tinted to a colour.
 */
public class ImageLoader {

    public Activity activity;
    public Context context;
    /** Root of the cache folders. */
    public File directory;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        this.directory = this.context.getDir("PapTap", Context.MODE_PRIVATE);
    }

    //------------------------------------------------------------------------------------------
    // cache folder helpers

    /** Creates (if needed) and returns the cache sub folder. */
    public File ensureFolder(String dir) {
        File folder = dir == null || dir.isEmpty() ? directory : new File(directory, dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    static String fileNameOf(String url) {
        String name = url;
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        int slash = name.lastIndexOf('/');
        String decoded = Uri.decode(slash >= 0 ? name.substring(slash + 1) : name);
        return decoded.substring(decoded.lastIndexOf('/') + 1);
    }

    private static boolean isRemote(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /** The cached file for a URL (or a bare file name) in a cache folder. */
    private File cachedFile(String key, String dir) {
        if (key.startsWith("file://")) {
            return new File(Uri.parse(key).getPath());
        }
        if (key.startsWith("/")) {
            return new File(key);
        }
        return new File(ensureFolder(dir), fileNameOf(key));
    }

    /** Whether the image (URL or file name) is in the cache folder. */
    public boolean isCached(String key, String dir) {
        if (key == null) {
            return false;
        }
        File f = cachedFile(key, dir);
        return f.exists() && f.length() > 0;
    }

    /** Returns the local file for the key, downloading it first when it is a URL not yet cached. */
    private File fetch(String key, String dir, boolean refresh) {
        File f = cachedFile(key, dir);
        if (isRemote(key) && (refresh || !(f.exists() && f.length() > 0))) {
            downloadImage(key, f.getParentFile(), f.getName());
        }
        return f;
    }

    private void post(Runnable r) {
        if (activity != null) {
            activity.runOnUiThread(r);
        } else {
            mainHandler.post(r);
        }
    }

    private static boolean onMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    //------------------------------------------------------------------------------------------
    // download

    /** Downloads url into directory/fileName (runs on the calling thread). */
    public void downloadImage(String url, File dir, String fileName) {
        if (url == null || url.isEmpty()) {
            return;
        }
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File tmp = new File(dir, fileName + ".part");
            try (InputStream in = new java.net.URL(url).openConnection().getInputStream();
                 FileOutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
            }
            tmp.renameTo(new File(dir, fileName));
        } catch (IOException e) {
            Log.d("ImageManager", "Error: " + e);
        }
    }

    /**
     * Stores the image at url in the cache folder dir; an already cached copy is kept unless
     * overwrite. Called from the UI thread the download runs on a worker thread.
     */
    public void downloadImage(String url, String dir, boolean overwrite) {
        if (url == null || url.isEmpty() || (!overwrite && isCached(url, dir))) {
            return;
        }
        File f = cachedFile(url, dir);
        if (onMainThread()) {
            new Thread(new ImageFetchTask(this, url, f.getParentFile(), f.getName())).start();
        } else {
            downloadImage(url, f.getParentFile(), f.getName());
        }
    }

    /** Stores every image of the list in the cache folder dir. */
    public void downloadDir(List<String> urls, String dir) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            downloadImage(url, dir, false);
        }
    }

    //------------------------------------------------------------------------------------------
    // bitmaps and drawables

    static Bitmap decode(File f, int width, int height) {
        if (f == null || !f.exists()) {
            return null;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getPath(), o);
        o.inSampleSize = sampleSize(o, width, height);
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(f.getPath(), o);
    }

    private static int sampleSize(BitmapFactory.Options o, int width, int height) {
        int sample = 1;
        if (width > 0 && height > 0) {
            while (o.outWidth / (sample * 2) >= width && o.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        return sample;
    }

    /** The cached bitmap for a URL or file name, downloaded first when not cached. */
    public Bitmap loadBitmap(String key, String dir, int width, int height) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        File f = fetch(key, dir, false);
        if (f.getName().toLowerCase().endsWith(".svg")) {
            return svgBitmap(f, width, height);
        }
        return decode(f, width, height);
    }

    /** The cached bitmap at its own size. */
    public Bitmap loadBitmap(String key, String dir) {
        return loadBitmap(key, dir, 0, 0);
    }

    /** A bitmap from the app's assets (e.g. "graphics/category/x.png"). */
    public Bitmap loadBitmap(Context ctx, String assetPath) {
        try {
            InputStream in = ctx.getAssets().open(assetPath);
            Bitmap bmp = BitmapFactory.decodeStream(in);
            in.close();
            return bmp;
        } catch (IOException e) {
            Log.d("ImageManager", "Error: " + e);
            return null;
        }
    }

    /** Saves a bitmap as PNG into the cache folder. */
    public File saveBitmap(Bitmap bitmap, String dir, String fileName) {
        File f = new File(ensureFolder(dir), fileName);
        try {
            FileOutputStream out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            Log.d("ImageManager", "Error: " + e);
        }
        return f;
    }

    /**
     * A cached file as a drawable: an SVG gives a PictureDrawable (width x height), other files
     * a BitmapDrawable; null when it is missing or unreadable.
     */
    Drawable loadDrawable(String fileName, String subFolder, int width, int height, File directory) {
        File f = new File(directory, fileName);
        if (!f.exists()) {
            return null;
        }
        if (fileName.toLowerCase().endsWith(".svg")) {
            try {
                SVG svg;
                try (InputStream in = new FileInputStream(f)) {
                    svg = SVG.getFromInputStream(in);
                }
                if (width > 0 && height > 0) {
                    svg.setDocumentWidth(width);
                    svg.setDocumentHeight(height);
                }
                return new PictureDrawable(svg.renderToPicture());
            } catch (Exception e) {
                Log.d("ImageManager", "Error: " + e);
                return null;
            }
        }
        Bitmap bmp = decode(f, width, height);
        return bmp == null ? null : new BitmapDrawable(context.getResources(), bmp);
    }

    private Bitmap svgBitmap(File f, int width, int height) {
        Drawable d = loadDrawable(f.getName(), null, width, height, f.getParentFile());
        if (!(d instanceof PictureDrawable)) {
            return null;
        }
        PictureDrawable p = (PictureDrawable) d;
        int w = Math.max(1, p.getIntrinsicWidth());
        int h = Math.max(1, p.getIntrinsicHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(bmp).drawPicture(p.getPicture());
        return bmp;
    }

    /** Paints every visible pixel of the bitmap in the colour (hex such as "#ff0000"). */
    static Bitmap tint(Bitmap src, String color) {
        if (src == null || color == null || color.isEmpty()) {
            return src;
        }
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }

    /** The bitmap with rounded corners of the radius. */
    public static Bitmap getRoundedBitmap(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return out;
    }

    //------------------------------------------------------------------------------------------
    // URL into a view

    /**
     * Shows the image at url in the view, through the cache folder dir (downloaded when missing,
     * or again when refresh), scaled to about width x height.
     */
    public void loadImage(String url, Context ctx, ImageView view, String dir, int width, int height, boolean refresh) {
        if (url == null || url.isEmpty()) {
            return;
        }
        File f = cachedFile(url, dir);
        if (!refresh && f.exists() && f.length() > 0 || !isRemote(url)) {
            Drawable d = loadDrawable(f.getName(), dir, width, height, f.getParentFile());
            if (d != null) {
                view.setImageDrawable(d);
                if (d instanceof PictureDrawable) {
                    view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            }
            return;
        }
        if (activity == null) {
            // No activity to post through (made with the application context).
            new Thread(() -> {
                downloadImage(url, f.getParentFile(), f.getName());
                Drawable d = loadDrawable(f.getName(), dir, width, height, f.getParentFile());
                if (d != null) {
                    post(() -> view.setImageDrawable(d));
                }
            }).start();
            return;
        }
        new Thread(new ImageDownloadTask(this, url, f.getParentFile(), f.getName(), dir, width, height, view)).start();
    }

    /** As loadImage, showing the placeholder until the image is there. */
    public void loadImage(String url, Context ctx, ImageView view, String dir, int width, int height, int placeholderRes) {
        if (placeholderRes != 0) {
            view.setImageResource(placeholderRes);
        }
        loadImage(url, ctx, view, dir, width, height, false);
    }

    /** Shows the image at url as the background of any view (an ImageView gets it as its image). */
    public void loadImage(String url, Context ctx, View view, String dir, int width, int height) {
        if (view instanceof ImageView) {
            loadImage(url, ctx, (ImageView) view, dir, width, height, false);
            return;
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(() -> {
            Bitmap bmp = loadBitmap(url, dir, width, height);
            if (bmp != null) {
                post(() -> view.setBackground(new BitmapDrawable(context.getResources(), bmp)));
            }
        }).start();
    }

    /** Shows the image at url (a URL or an asset path) in the view without keeping it in the cache. */
    public void loadImage(String url, Context ctx, ImageView view, int width, int height) {
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(() -> {
            Bitmap bmp = null;
            try {
                InputStream in = isRemote(url) ? new java.net.URL(url).openStream()
                        : url.startsWith("/") ? new FileInputStream(url) : ctx.getAssets().open(url);
                bmp = BitmapFactory.decodeStream(in);
                in.close();
                if (bmp != null && width > 0 && height > 0 && (bmp.getWidth() > width * 2 || bmp.getHeight() > height * 2)) {
                    float scale = Math.max((float) width / bmp.getWidth(), (float) height / bmp.getHeight());
                    bmp = Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(bmp.getWidth() * scale)), Math.max(1, Math.round(bmp.getHeight() * scale)), true);
                }
            } catch (IOException e) {
                Log.d("ImageManager", "Error: " + e);
            }
            Bitmap result = bmp;
            if (result != null) {
                post(() -> view.setImageBitmap(result));
            }
        }).start();
    }

    /** Shows the image at url in the view at its own size, without the cache. */
    public void loadImage(String url, Context ctx, ImageView view) {
        loadImage(url, ctx, view, 0, 0);
    }

    /**
     * Shows the app's bundled copy at assetPath (e.g. "graphics/category/x.png") when it has one,
     * otherwise the image at url, cached in the asset path's folder.
     */
    public void loadImage(String url, String assetPath, Context ctx, ImageView view, int width, int height) {
        try {
            InputStream in = ctx.getAssets().open(assetPath);
            Bitmap bmp = BitmapFactory.decodeStream(in);
            in.close();
            if (bmp != null) {
                view.setImageBitmap(bmp);
                return;
            }
        } catch (IOException e) {
            // not bundled: falls through to the URL
        }
        int slash = assetPath.lastIndexOf('/');
        loadImage(url, ctx, view, slash > 0 ? assetPath.substring(0, slash) : "", width, height, false);
    }

    /** Shows the image at url in a zoomable view and updates its attacher once loaded. */
    public void loadImage(String url, Context ctx, ImageView view, PhotoViewAttacher attacher) {
        com.squareup.picasso.Picasso.with(ctx).load(url).into(view, new ImageLoadCallback(this, attacher));
    }

    /** Shows a drawable resource in the view, decoded at about width x height. */
    public void loadDrawable(ImageView view, int resId, int width, int height) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(view.getResources(), resId, o);
        o.inSampleSize = sampleSize(o, width, height);
        o.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeResource(view.getResources(), resId, o);
        if (bmp != null) {
            view.setImageBitmap(bmp);
        } else {
            view.setImageResource(resId);
        }
    }

    //------------------------------------------------------------------------------------------
    // local pictures

    /**
     * Shows a picture file in the view, scaled to about width x height; rotate turns it upright
     * by its EXIF orientation, crop cuts it square, radius rounds its corners.
     */
    public void loadImageFromPath(String path, ImageView view, boolean rotate, boolean crop, int width, int height, int radius) {
        Bitmap bmp = decode(new File(path), width, height);
        if (bmp == null) {
            return;
        }
        if (rotate) {
            try {
                int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                int degrees = o == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180 : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
                if (degrees != 0) {
                    Matrix m = new Matrix();
                    m.postRotate(degrees);
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
                }
            } catch (IOException e) {
                Log.d("ImageManager", "Error: " + e);
            }
        }
        view.setImageBitmap(finish(bmp, crop, width, height, radius));
    }

    /** Shows a picture from a content Uri in the view (see loadImageFromPath). */
    public void loadImageFromUri(Uri uri, Context ctx, ImageView view, boolean crop, int width, int height) {
        try {
            InputStream in = ctx.getContentResolver().openInputStream(uri);
            Bitmap bmp = BitmapFactory.decodeStream(in);
            in.close();
            if (bmp != null) {
                view.setImageBitmap(finish(bmp, crop, width, height, 0));
            }
        } catch (IOException e) {
            Log.d("ImageManager", "Error: " + e);
        }
    }

    private static Bitmap finish(Bitmap bmp, boolean crop, int width, int height, int radius) {
        if (crop) {
            int side = Math.min(bmp.getWidth(), bmp.getHeight());
            bmp = Bitmap.createBitmap(bmp, (bmp.getWidth() - side) / 2, (bmp.getHeight() - side) / 2, side, side);
        }
        if (width > 0 && height > 0) {
            bmp = Bitmap.createScaledBitmap(bmp, width, height, true);
        }
        return radius > 0 ? getRoundedBitmap(bmp, radius) : bmp;
    }

    //------------------------------------------------------------------------------------------
    // theme SVGs and icons tinted to a colour

    /**
     * Shows the theme image at url (an SVG or a bitmap) tinted to color (hex), cached as
     * dir/fileName.
     */
    public void loadSvg(String url, String fileName, ImageView view, String dir, String color, int width, int height) {
        loadSvg(url, fileName, view, dir, color, width, height, false);
    }

    /** As loadSvg; refresh downloads it again even when cached. */
    public void loadSvg(String url, String fileName, ImageView view, String dir, String color, int width, int height, boolean refresh) {
        File folder = ensureFolder(dir);
        File f = new File(folder, fileName);
        if (!refresh && f.exists() && f.length() > 0) {
            Bitmap bmp = tint(fileName.toLowerCase().endsWith(".svg") ? svgBitmap(f, width, height) : decode(f, width, height), color);
            if (bmp != null) {
                view.setImageBitmap(bmp);
            }
            return;
        }
        if (!fileName.toLowerCase().endsWith(".svg") || (color != null && !color.isEmpty()) || activity == null) {
            new Thread(() -> {
                downloadImage(url, folder, fileName);
                Bitmap bmp = tint(fileName.toLowerCase().endsWith(".svg") ? svgBitmap(f, width, height) : decode(f, width, height), color);
                if (bmp != null) {
                    post(() -> view.setImageBitmap(bmp));
                }
            }).start();
            return;
        }
        // An untinted SVG: rendered to a bitmap by the downloader.
        new Thread(new ImageDownloader(this, url, folder, fileName, dir, width, height, null, null, view)).start();
    }

    /** The theme image at url as a bitmap tinted to color (downloaded into dir when missing). */
    public Bitmap getSvgBitmap(String url, String fileName, String dir, String color, int width, int height, boolean refresh) {
        if (!fileName.contains(".")) {
            fileName = fileNameOf(url);
        }
        File f = new File(ensureFolder(dir), fileName);
        if (refresh || !(f.exists() && f.length() > 0)) {
            downloadImage(url, f.getParentFile(), f.getName());
        }
        return tint(f.getName().toLowerCase().endsWith(".svg") ? svgBitmap(f, width, height) : decode(f, width, height), color);
    }
}
