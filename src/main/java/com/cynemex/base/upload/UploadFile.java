/*
 * Describes one file part. The fields are package-private for Uploader, and the name and type are
 * settled in the constructor.
 */
package com.cynemex.base.upload;

import java.io.File;
import java.net.URLConnection;

/**
 * One file part of a multipart upload.
 */
public class UploadFile {

    final File file;
    final String partName;
    final String fileName;
    final String contentType;

    /**
     * A null fileName is the file's own name; a null contentType is guessed from that name.
     */
    public UploadFile(String path, File file, String partName, String fileName, String contentType) {
        this.file = file;
        this.partName = partName;
        this.fileName = fileName != null ? fileName : file.getName();
        // "a.jpg" with no type given becomes image/jpeg, and a name with no known extension falls
        // back to application/octet-stream.
        String guessed = URLConnection.guessContentTypeFromName(this.fileName);
        this.contentType = contentType != null ? contentType
                : guessed != null ? guessed : "application/octet-stream";
    }
}
