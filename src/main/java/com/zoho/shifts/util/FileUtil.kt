/*
 * Works out a display name and a human-readable size for a picked file Uri. Content Uris are
 * queried through the content resolver for name and size columns, and file Uris are read through
 * java.io.File. Any name still missing is built from the Uri's MIME type.
 */
package com.zoho.shifts.util

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.text.format.Formatter
import android.util.Log
import android.webkit.MimeTypeMap

import java.io.File

import okhttp3.MediaType.Companion.toMediaType

object FileUtil {

    /**
     * Builds "type.extension" from the MIME type, so "image/png" gives "image.png".
     */
    private fun getFallbackFileName(context: Context, uri: Uri): String {
        val mimeType = context.contentResolver.getType(uri)
        val type = mimeType?.toMediaType()?.type.orEmpty()
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType).orEmpty()
        return "$type.$extension"
    }

    fun getFileNameAndSize(context: Context, uri: Uri): Pair<String, String> {
        var fileName: String? = null
        var sizeString: String? = null

        if (uri.scheme == "content") {
            val projection = arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
            val cursor = context.contentResolver.query(uri, projection, null, null, null)
            cursor?.use { c ->
                if (c.moveToFirst()) {
                    val nameIndex = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val sizeIndex = c.getColumnIndex(OpenableColumns.SIZE)

                    // Both columns must exist, or name and size stay null, leading to the fallback
                    // name and an empty size.
                    if (nameIndex >= 0 && sizeIndex >= 0) {
                        fileName = if (c.isNull(nameIndex)) {
                            null
                        } else c.getString(nameIndex)
                        val size: Long? = if (c.isNull(sizeIndex)) {
                            null
                        } else c.getLong(sizeIndex)
                        sizeString = size?.let { Formatter.formatShortFileSize(context, it) }
                    }
                }
            }
        } else if (uri.scheme == "file") {
            try {
                // File.length() gives 0 for a missing file, so such a file shows its name with a
                // zero size.
                val file = File(uri.path!!)
                fileName = file.name
                val size = file.length()
                sizeString = Formatter.formatShortFileSize(context, size)
            } catch (e: Exception) {
                // A null path or file error is only logged, leaving the fallback name and an empty
                // size.
                Log.d("Exception in trace file: ", e.toString())
            }
        }
        // Schemes other than content and file get the fallback name and an empty size string.
        return Pair(fileName ?: getFallbackFileName(context, uri), sizeString.orEmpty())
    }
}
