package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads one image for the ImageLoader and hands the bitmap, or the error, to its listener. */
class DownloadTask extends AsyncTask<Void, Integer, Object> {
    private final ImageLoader loader;
    private final String url;
    private final boolean skipCache;
    private final int index;

    DownloadTask(ImageLoader loader, String url, boolean skipCache, int index) {
        this.loader = loader;
        this.url = url;
        this.skipCache = skipCache;
        this.index = index;
        loader.downloading.add(url);
    }

    @Override
    protected Object doInBackground(Void... voids) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setUseCaches(!skipCache);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return new ImageLoader.DownloadException("image download failed").setCode(code);
            }
            try (InputStream in = conn.getInputStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                return bitmap != null ? bitmap : new ImageLoader.DownloadException("not an image");
            }
        } catch (Exception e) {
            return new ImageLoader.DownloadException(e);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        loader.downloading.remove(url);
        if (result instanceof Bitmap) {
            loader.listener.onImageLoaded((Bitmap) result, index);
        } else {
            loader.listener.onError((ImageLoader.DownloadException) result);
        }
    }
}
