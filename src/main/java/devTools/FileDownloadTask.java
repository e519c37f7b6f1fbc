/*
 * Downloads the URL in params[0] on a background thread and writes it to the file path in
 * params[1] in 4096-byte chunks. While it downloads it publishes a percentage. On the main thread,
 * the callback then gets the task id with either the saved path or null. Null comes back for a
 * non-200 response or any exception. A cancelled task returns null too, but AsyncTask then calls
 * onCancelled, not onPostExecute, so the callback is not told.
 */
package devTools;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadTask extends AsyncTask<String, Integer, String> {
    private Context context;
    private DownloadCallback listener;
    /**
     * Passed back unchanged so one callback can tell apart several downloads.
     */
    private int taskId = 0;

    public FileDownloadTask(int tid, DownloadCallback callback, Context ctx) {
        listener = callback;
        taskId = tid;
        context = ctx;
    }

    @Override
    protected String doInBackground(String... params) {
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null;

        try {
            URL url = new URL(params[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // Any status other than 200 counts as failure before any bytes are read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // This is -1 when the server sends no length, and then no progress is published.
            int fileLength = connection.getContentLength();

            // download the file
            inputStream = connection.getInputStream();
            fileOutputStream = new FileOutputStream(params[1]);
            byte data[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = inputStream.read(data)) != -1) {
                // Cancellation is polled once per chunk, so a stalled read delays it until the
                // next chunk arrives or the stream ends.
                if (isCancelled()) {
                    inputStream.close();
                    return null;
                }
                total += count;
                if (fileLength > 0) {
                    // Multiplying the long total first keeps precision. For example, 2048 of 8192
                    // bytes gives 2048*100/8192 = 25.
                    publishProgress((int) (total * 100 / fileLength));
                }
                fileOutputStream.write(data, 0, count);
            }
        } catch (Exception e) {
            return null;
        } finally {
            // The streams and the connection are released on every path, including the early null
            // returns.
            try {
                if (fileOutputStream != null)
                    fileOutputStream.close();
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException ignored) {
            }
            if (connection != null)
                connection.disconnect();
        }
        // Reached only after the whole body was written, so a non-null result names a complete
        // file.
        return params[1];
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread with null for any failure, so listeners must check the path
        // before using it.
        listener.onResult(taskId, result);
    }

	public interface DownloadCallback {
		void onResult(int taskId, String filePath);
	}
}
