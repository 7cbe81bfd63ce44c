package com.zoho.cliq.chatclient.utils

import android.os.Environment
import com.zoho.cliq.chatclient.CliqSdk
import java.io.File
import kotlin.jvm.JvmStatic

object CacheDirUtil {
    /**
     * Provides [File] object for cache directory on primary external storage if available,
     * otherwise the internal cache directory.
     *
     * @return File object for cache directory
     */
    fun getCacheDirectory(): File? {
        val cacheDir = CliqSdk.getAppContext().externalCacheDir
        // External cache is used only when storage is mounted, the directory exists, and it
        // reports free space. Otherwise the internal cache is used.
        return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() && cacheDir != null && cacheDir.freeSpace > 0) {
            cacheDir
        } else {
            CliqSdk.getAppContext().cacheDir
        }
    }

    /**
     * Creates, if missing, the directory for caching chat attachments.
     *
     * @return File object for cache directory
     */
    @JvmStatic
    fun getAttachmentsCacheDirectory(): File {
        val cacheDir: File? = getCacheDirectory()
        return createDirectories(cacheDir?.absolutePath + "/files/attachments")
    }

    private fun createDirectories(path: String): File {
        val directory = File(path)
        // mkdirs also creates missing parents. Its result is ignored, so the returned File may not
        // exist.
        if (!directory.isDirectory()) directory.mkdirs()
        return directory
    }
}
