package devTools;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.AsyncTask;

import com.global.PaptapApplication;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

/**
 * Helper class to download a file in a background thread
 */
public abstract class FileDownloadTask2<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    /**
     * Downloads a file into the app's private directory
     *
     *
     * @param URL location of the file to be downloaded
     * @param fName file name
     * @param folder directory
     * @return absolute path of the downloaded file on device, or the error message on failure
     */
    public String download(String URL, String fName, String folder) {
        try {
            URL fileUrl = new URL(URL);
            /* Open a connection to that URL. */
            /* Define InputStreams to read from the URLConnection. */
            DataInputStream dis = new DataInputStream(fileUrl.openStream());
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            try {
                for (int read; (read = dis.read(chunk, 0, chunk.length)) != -1;) {
                    buffer.write(chunk, 0, read);
                }
            } finally {
                dis.close();
            }
            // The whole file is held in memory before the target is opened, so a failed download
            // leaves any existing file untouched.
            byte[] fileData = buffer.toByteArray();
            ContextWrapper cw = new ContextWrapper(PaptapApplication.getAppContext());
            // getDir creates the private "PapTap" directory if needed. The file ends up as <that
            // dir>/<folder>/<fName>.
            File directory = cw.getDir("PapTap", Context.MODE_PRIVATE);
            File newFile = new File(directory, folder);
            if (!newFile.exists()) {
                // The mkdirs result is not checked; a failure shows up as an IOException when the
                // output stream opens.
                newFile.mkdirs();
            }
            newFile = new File(newFile, fName);

            DataOutputStream out = new DataOutputStream(new FileOutputStream(newFile));
            try {
                out.write(fileData);
                out.flush();
            } finally {
                out.close();
            }
            return newFile.getAbsolutePath();
        } catch (IOException e) {
            // The path and the error message come back through the same String, and the message
            // may be null, so callers have to tell a path from an error themselves.
            return e.getMessage();
        }
    }

}
