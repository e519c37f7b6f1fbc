package app.storage;

import java.io.File;

import sdk.core.util.Utils;

/** Where session recordings wait for upload. */
public class FileStorage {
    public static String getRecordingDirectory() {
        File dir = new File(Utils.getContext().getFilesDir(), "sessionkit");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
