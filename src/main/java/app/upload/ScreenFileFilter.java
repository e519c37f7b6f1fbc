package app.upload;

import java.io.File;
import java.io.FilenameFilter;

final class ScreenFileFilter implements FilenameFilter {

    final PendingRecordingUploader owner;

    ScreenFileFilter(PendingRecordingUploader uploader) {
        this.owner = uploader;
    }

    @Override
    public final boolean accept(File file, String s) {
        // Accepts any name ending in screen.mp4, with or without a prefix.
        return s.endsWith("screen.mp4");
    }
}
