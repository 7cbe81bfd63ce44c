/*
 * Turns a picked Uri into a File in app storage. It first settles a file name, then measures the
 * content and sends image types to ImageUtils and all other types to FileUtilKt.putFileInCache.
 * Empty selections and ones over the size limit are reported through callbacks, and both return
 * null. getInputStream opens content URIs through the resolver and anything else as a file path,
 * which resolveReadableFile refuses if it lies inside the app's own data directory.
 */
package com.zoho.cliq.chatclient.ui.ktx

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.FileUtil
import com.zoho.cliq.chatclient.utils.FileUtilKt
import com.zoho.cliq.chatclient.utils.ImageUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.Locale

fun Uri.getFile(
    context: Context,
    cliqUser: CliqUser,
    fileSizeLimit: Long = Long.MAX_VALUE,
    onFileSizeLimitExceeded: () -> Unit = {},
    onInvalidFileSelected:()->Unit={}
): File? {
    try {
        var filename = FileUtil.getValidFileURL(FileUtilKt.getFileName(this))
        var mimeType = FileUtil.getMimeType(context, this)

        // A blank resolved name falls back to the fileName query parameter, and failing that to a
        // "file_" name with a timestamp.
        if (filename == null || filename.trim { it <= ' ' }.isEmpty()) {
            val name = getQueryParameter("fileName")

            if (name != null) {
                val temp = name.split("/")
                if (mimeType == null) {
                    mimeType = getQueryParameter("mimeType")
                }
                filename = if (temp.size == 1) {
                    temp[0]
                } else if (temp.size > 1) {
                    temp[temp.size - 1]
                } else {
                    filename
                }

                // For example, fileName "a/b/report" with mimeType "application/pdf" gives
                // "report.pdf". An extension is added only when the mime type has text after its
                // last slash.
                if (mimeType != null && mimeType.contains("/") && mimeType.lastIndexOf("/") < mimeType.length - 1) {
                    val tempExtension = mimeType.substring(mimeType.lastIndexOf("/") + 1)
                    filename += ".$tempExtension"
                }
            } else
                filename = "file_" + System.currentTimeMillis()
        } else {

            // "my file (1).txt" becomes "my_file_1.txt", and colons also become underscores.
            filename = filename.replace("(", "").replace(")", "").replace(" ", "_")
            filename = filename.replace(":", "_")
        }
        if (mimeType != null) {
            mimeType = mimeType.lowercase(Locale.ROOT)
            // The mime type is lowercased first, so the substring checks ignore case; "image/jpeg"
            // matches through "jpeg".
            if (mimeType.contains("img")
                || mimeType.contains("jpg")
                || mimeType.contains("jpeg")
                || mimeType.contains("gif")
                || mimeType.contains("png")
            ) {



                // A null stream throws here; the exception is caught below and the method returns
                // null.
                val inputStream = getInputStream(context)!!

                val bmpFactoryOptions = BitmapFactory.Options()
                bmpFactoryOptions.inJustDecodeBounds = true
                bmpFactoryOptions.inPreferredConfig = Bitmap.Config.ARGB_8888

                // The provider's size column, as a provider's stream.available() need not report the
                // whole length, else available(). Zero is treated as an empty selection.
                val availableBytes = runCatching { FileUtilKt.getFileSizeFromUri(context, this)?.toLongOrNull() }.getOrNull()
                    ?: inputStream.available().toLong()
                // A size of 0 goes to onInvalidFileSelected, and a size above fileSizeLimit goes
                // to onFileSizeLimitExceeded. With the default limit, any non-empty content loads.
                val shouldLoadFile = availableBytes in 1..fileSizeLimit
                if (shouldLoadFile)
                    return File(
                        ImageUtils.putImageInSdcard(
                            cliqUser,
                            filename,
                            inputStream
                        )
                    )
                else {
                    inputStream.close()
                    if(availableBytes>0)
                        onFileSizeLimitExceeded()
                    else
                        onInvalidFileSelected()
                    return null
                }
            }
        }
        val inputStream = getInputStream(context)!!

        // This stream is used only to measure the size and is closed right away; putFileInCache
        // receives the Uri itself rather than this stream.
        val availableBytes = inputStream.use {
            runCatching { FileUtilKt.getFileSizeFromUri(context, this)?.toLongOrNull() }.getOrNull() ?: it.available().toLong()
        }
        val shouldLoadFile = availableBytes in 1..fileSizeLimit

        if (shouldLoadFile) {
            val path = FileUtilKt.putFileInCache(cliqUser, filename, this, fileSizeLimit)
            return File(path)
        } else {
            if (availableBytes > 0)
                onFileSizeLimitExceeded()
            else
                onInvalidFileSelected()
        }
    } catch (e: Exception) {
        // Any failure is only logged and falls through to null, and neither callback is called.
        Log.e("ZohoCliq", Log.getStackTraceString(e))
    }
    return null
}

@Throws(FileNotFoundException::class)
fun Uri.getInputStream(context: Context): InputStream? {
    return if (toString().startsWith("content://"))
        context.contentResolver.openInputStream(this) else
        FileInputStream(resolveReadableFile(context, path))
}

private fun resolveReadableFile(context: Context, path: String?): File {
    // Canonicalising resolves ".." and symbolic links, so the check below applies to the real
    // location. A null path throws at once.
    val file = File(path ?: throw FileNotFoundException()).canonicalFile
    val dataDir = File(context.applicationInfo.dataDir).canonicalFile
    if (file.path == dataDir.path || file.path.startsWith(dataDir.path + File.separator)) {
        throw FileNotFoundException(path)
    }
    return file
}
