package app.upload;

import android.content.Context;

import app.config.Config;

import java.io.File;

public class RecordingUploader extends PendingRecordingUploader{

    private static String TAG = PendingRecordingUploader.class.getSimpleName();

    public RecordingUploader(Context context) {
        super(context);
    }

    @Override
    public final void onFileFound(File file) {
        // Files are uploaded only while recording is enabled in Config. Otherwise the found file
        // is left untouched.
        if(Config.recordingEnabled){
            AmazonUploader uploader = new AmazonUploader();
            uploader.uploadFile(context, file);
        }
    }
}
