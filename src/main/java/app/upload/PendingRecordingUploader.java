package app.upload;

import android.content.Context;

import app.storage.FileStorage;
import app.config.Prefs;

import java.io.File;

public class PendingRecordingUploader {

    protected Context context;
    private static String TAG = RecordingUploader.class.getSimpleName();

    public PendingRecordingUploader(Context context) {
        this.context = context;
    }

    /**
     * Hook for subclasses. The base class ignores the found file.
     */
    public void onFileFound(File file) {

    }

    /**
     * A type other than screen or camera finds no file and does nothing.
     */
    public final void uploadLatestRecording(String type) {
        try {
            File[] fileList = new File[0];
            if(type.equals("screen")) {
                File dir = new File(FileStorage.getRecordingDirectory());
                fileList = dir.listFiles(new ScreenFileFilter(this));
            } else if(type.equals("camera")) {
                File dir = new File(FileStorage.getRecordingDirectory());
                fileList = dir.listFiles(new CameraFileFilter(this));
            }

            File file = null;
            if(fileList != null && fileList.length > 0) {
                // Only one matching file is handled per call.
                file = fileList[0];
            }

            if (file != null) {
                Prefs prefs = new Prefs(context);
                // The pending flag is cleared before the upload starts, whatever its outcome.
                prefs.clearPending();
                this.onFileFound(file);
            }
        } catch (Exception e){
        }
    }
}
