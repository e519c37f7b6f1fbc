package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

/**
 * A file name from the bundled static data.
 */
@Entity
public class BBFilesObject {
    long fileId;
    String fileName;

    public long getBoxId() {
        return fileId;
    }

    public void setBoxId(long fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}

