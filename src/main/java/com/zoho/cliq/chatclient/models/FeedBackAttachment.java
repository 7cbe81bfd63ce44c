/*
 * Describes a file picked for feedback. The constructor reads the name, a readable size and the
 * MIME type from the File once, and keeps the Uri alongside.
 */
package com.zoho.cliq.chatclient.models;

import android.net.Uri;

import com.zoho.cliq.chatclient.utils.FileUtil;

import java.io.File;

public class FeedBackAttachment {
    private Uri uri;
    private File file;
    private String filename;
    private String filesize;
    private String mimeType;

    public FeedBackAttachment(Uri uri,File file) {
        this.uri = uri;
        this.file = file;
        this.filename = file.getName();
        this.filesize = FileUtil.readableFileSize(file.length());
        this.mimeType = FileUtil.getMimeType(file);
        // When FileUtil finds no MIME type, the Uri's "mimeType" query parameter is used instead,
        // and that may also be null.
        if(this.mimeType == null) {
            this.mimeType = uri.getQueryParameter("mimeType");
        }
    }

    public Uri getUri() {
        return uri;
    }

    public File getFile() {
        return file;
    }

    public String getFilename() {
        return filename;
    }

    public String getFilesize() {
        return filesize;
    }

    public String getMimeType() {
        return mimeType;
    }
}
