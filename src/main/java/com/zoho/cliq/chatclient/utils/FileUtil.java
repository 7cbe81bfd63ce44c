package com.zoho.cliq.chatclient.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.zoho.cliq.chatclient.api.CliqUser;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * File helpers of the SDK: names, types, sizes and durations of files, and the removal of a
 * chat's stored files.
 */
public class FileUtil {

    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** The mime type a file name's extension stands for, or null when the extension is unknown. */
    public static String getMimeType(String fileNameOrUrl) {
        if (fileNameOrUrl == null) {
            return null;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileNameOrUrl);
        if (extension == null || extension.isEmpty()) {
            int dot = fileNameOrUrl.lastIndexOf('.');
            extension = dot >= 0 ? fileNameOrUrl.substring(dot + 1) : "";
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
    }

    public static String getMimeType(File file) {
        return file == null ? null : getMimeType(file.getName());
    }

    /** A content uri's type as its provider reports it; any other uri's type from its extension. */
    public static String getMimeType(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return context.getContentResolver().getType(uri);
        }
        return getMimeType(uri.toString());
    }

    /** The stored size of a file, 0 when it does not exist. */
    public static long getCacheFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0L;
    }

    /** A size for people to read, such as "1.5 MB". */
    public static String readableFileSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        int unit = Math.min((int) (Math.log10(size) / Math.log10(1024)), SIZE_UNITS.length - 1);
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, unit)) + " " + SIZE_UNITS[unit];
    }

    /** A file name as it can travel in a URL or header: URL-encoded, spaces as %20. */
    public static String getValidFileURL(String fileName) {
        if (fileName == null) {
            return "";
        }
        try {
            return URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return fileName;
        }
    }

    /** The extension of a file name or path, with its dot (".pdf"), or "" when it has none. */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        String name = new File(fileName).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot) : "";
    }

    /** A file name without its extension. */
    public static String getFileName(String fileName) {
        if (fileName == null) {
            return "";
        }
        String name = new File(fileName).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * A name safe to store a file under: path separators and characters file systems refuse become
     * "_". With keepSpaces false spaces become "_" too; with lowerCase the name is lower-cased.
     */
    public static String sanitizeFileName(String fileName, boolean keepSpaces, boolean lowerCase) {
        if (fileName == null) {
            return "";
        }
        String name = fileName.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1F]", "_");
        if (!keepSpaces) {
            name = name.replace(' ', '_');
        }
        return lowerCase ? name.toLowerCase(Locale.ROOT) : name;
    }

    /** A media file's duration in milliseconds, or null when it cannot be read. */
    public static String getMediaDuration(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static String getMediaDuration(Uri uri) {
        return uri == null || uri.getPath() == null ? null : getMediaDuration(new File(uri.getPath()));
    }

    /** The file system path behind a uri, or null when it has none. */
    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return null;
    }

    /** Removes every file stored for the chat, its decrypted copies included. */
    public static void deleteChatFiles(CliqUser cliqUser, String chatId) {
        try {
            deleteRecursively(ImageUtils.fileCache.getChatFileDir(cliqUser, chatId));
            ImageUtils.fileCache.deleteTempDecryptedFileDir(cliqUser, chatId);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    private static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
