/*
 * Starts background image downloads, each run as a DownloadTask on the shared thread pool. A URL
 * already in the in-progress set is not fetched again. The listener declares callbacks for
 * progress, finished bitmaps with their index, and failures.
 */
package app.image;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.util.HashSet;
import java.util.Set;

import pyze.agent.util.Logger;

public class ImageLoader {

    final String tag = ImageLoader.class.getSimpleName();

    DownloadListener listener;
    Set<String> downloading = new HashSet<>();

    public static final class DownloadException extends Throwable {
        private int code;

        public DownloadException(String message) {
            super(message);
        }

        /**
         * Copies the wrapped throwable's message, cause and stack trace instead of nesting it as
         * the cause.
         */
        public DownloadException(Throwable throwable) {
            super(throwable.getMessage(), throwable.getCause());
            setStackTrace(throwable.getStackTrace());
        }

        /**
         * Returns this so a code can be set in the same expression that builds the exception.
         */
        public DownloadException setCode(int code) {
            this.code = code;
            return this;
        }
    }

    public ImageLoader(DownloadListener listener) {
        this.listener = listener;
    }

    public void download(String url, boolean skipCache, int index) {
        if (downloading.contains(url)) {
            Logger.logWarning(tag, "a download for this url is already running, no further download will be started");
            return;
        }

        // THREAD_POOL_EXECUTOR lets several downloads run in parallel instead of one after another
        // on the default serial executor.
        new DownloadTask(this, url, skipCache, index).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static interface DownloadListener {

        public void onProgress(int progress);
        public void onImageLoaded(Bitmap bitmap, int index);
        public void onError(DownloadException exception);

    }

}
