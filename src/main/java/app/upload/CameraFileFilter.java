package app.upload;

import java.io.File;
import java.io.FilenameFilter;

final class CameraFileFilter implements FilenameFilter {

    final PendingRecordingUploader owner;

    CameraFileFilter(PendingRecordingUploader uploader) {
        this.owner = uploader;
    }

    @Override
    public final boolean accept(File file, String s) {
        // Accepts any name ending in camera.mp4, with or without a prefix.
        return s.endsWith("camera.mp4");
    }
}
