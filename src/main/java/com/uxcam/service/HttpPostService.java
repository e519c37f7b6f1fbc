package com.uxcam.service;

import java.io.File;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The recordings being uploaded, so that one is not sent twice at once. */
public class HttpPostService {
    private static final Set<String> uploading = new CopyOnWriteArraySet<>();

    public static void markUploadStarted(File file) {
        uploading.add(file.getAbsolutePath());
    }

    public static void markUploadFinished(File file) {
        uploading.remove(file.getAbsolutePath());
    }

    public static boolean isUploading(File file) {
        return uploading.contains(file.getAbsolutePath());
    }
}
