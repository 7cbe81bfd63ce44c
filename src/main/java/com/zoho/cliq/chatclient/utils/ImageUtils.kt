package com.zoho.cliq.chatclient.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.Hashtable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Shared file and image helpers of the SDK: the file cache (set up by [Initialize]), the main
 * thread handler, a background pool, and the set of attachment downloads in flight.
 */
object ImageUtils {

    /** The largest width or height an image is sent with; larger ones are scaled down to fit. */
    private const val MAX_IMAGE_SIDE = 4096

    lateinit var fileCache: FileCache

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    val pool: ExecutorService = Executors.newFixedThreadPool(4)

    /** Downloads in flight: message uid to the stored file name. */
    @JvmField
    val downloadmap = Hashtable<String, String>()

    @JvmStatic
    fun Initialize(context: Context) {
        fileCache = FileCache(context.applicationContext)
    }

    /** The extension of [fileName] without its dot, or "" when it has none. */
    @JvmStatic
    fun getFileExtension(fileName: String?): String = fileName.orEmpty().substringAfterLast('.', "")

    /**
     * The name a downloaded file is stored under in its url's folder of the chat's files (FileCache.getChatFile): the
     * file's own name, under which the row binders look for it (the url id when the file has no name).
     */
    @JvmStatic
    fun getStoredFileName(id: String?, fName: String?): String =
        if (!fName.isNullOrEmpty()) fName else id.orEmpty()

    /** Copies what is left of [inputStream] into [outputStream]; nothing happens without both. */
    @JvmStatic
    fun CopyStream(inputStream: InputStream?, outputStream: OutputStream?) {
        if (inputStream == null || outputStream == null) return
        inputStream.copyTo(outputStream)
        outputStream.flush()
    }

    @JvmStatic
    fun copyFile(inputStream: InputStream, outputStream: OutputStream) {
        inputStream.use { input -> outputStream.use { output -> input.copyTo(output) } }
    }

    @JvmStatic
    fun copyFile(source: File, destination: File) {
        destination.parentFile?.mkdirs()
        copyFile(FileInputStream(source), FileOutputStream(destination))
    }

    /** Copies the picked image's stream into the user's file cache as [fileName]; returns the copy's path. */
    @JvmStatic
    fun putImageInSdcard(cliqUser: CliqUser?, fileName: String, stream: InputStream?): String {
        val file = File(fileCache.getFilesDir(cliqUser), fileName)
        FileOutputStream(file).use { out -> stream?.use { copyFile(it, out) } }
        return file.absolutePath
    }

    /** Copies what is left of [stream] into the user's file cache as [fileName]; returns the copy's path. [size] is the stream's length as the caller read it. */
    @JvmStatic
    fun putFileinCache(cliqUser: CliqUser?, stream: InputStream?, fileName: String, size: Int): String =
        putImageInSdcard(cliqUser, fileName, stream)

    /**
     * The user's (or chat's) photo [id] as the image cache holds it, scaled to [width] (circular), or null
     * when it is not cached yet or cannot be read here (the cache is read synchronously: off the main thread).
     */
    @JvmStatic
    fun getBitmapfromCache(cliqUser: CliqUser?, id: String?, width: Int, height: Int): Bitmap? {
        if (cliqUser == null || id.isNullOrEmpty()) return null
        return try {
            CliqImageLoader.getBitmap(CliqSdk.getAppContext(), cliqUser, CliqImageUrls.get(cliqUser, 1, id), id, width, true, true, true)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            null
        }
    }

    /** Decodes the image at [path] scaled down (by powers of two) to about [maxWidth] x [maxHeight], or null when it is no image. */
    @JvmStatic
    fun getBitmapFromCamera(path: String, maxWidth: Int, maxHeight: Int, options: BitmapFactory.Options?): Bitmap? {
        val opts = options ?: BitmapFactory.Options()
        opts.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, opts)
        var sample = 1
        while (opts.outWidth / (sample * 2) >= maxWidth && opts.outHeight / (sample * 2) >= maxHeight) sample *= 2
        opts.inSampleSize = sample
        opts.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(path, opts)
    }

    /** The name an attachment's Pali copy is kept and saved under: the file's own name, without folders. */
    @JvmStatic
    fun getPaliFileName(fileName: String): String = File(fileName).name

    /** The Pali copy of a chat attachment: a plain copy of the download in the chat's "pali" folder. */
    private fun getPaliFile(cliqUser: CliqUser?, chatId: String, url: String, fileName: String): File =
        File(File(fileCache.getChatFileDir(cliqUser, chatId), "pali/$url"), getPaliFileName(fileName))

    /** The attachment's Pali copy, or null when none was made. */
    @JvmStatic
    fun getPaliFilePathifExists(cliqUser: CliqUser?, chatId: String?, url: String?, fileName: String?): File? {
        if (chatId == null || url == null || fileName == null) return null
        return getPaliFile(cliqUser, chatId, url, fileName).takeIf { it.isFile }
    }

    /** Copies a just-downloaded attachment (its plain download, before any encryption) to its Pali copy. */
    @JvmStatic
    fun copyPaliFile(cliqUser: CliqUser?, chatId: String?, url: String?, fileName: String?) {
        if (chatId == null || url == null || fileName == null) return
        try {
            val source = fileCache.getTempDownloadChatFile(cliqUser, chatId, url, fileName).takeIf { it.isFile && it.length() > 0 }
                ?: fileCache.getChatFile(cliqUser, chatId, url, fileName)
            if (source.isFile) copyFile(source, getPaliFile(cliqUser, chatId, url, fileName))
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    @JvmStatic
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Returns the image to send for [file]: the file itself, or, when it is an image wider or taller
     * than [MAX_IMAGE_SIDE], a copy scaled down to fit, written to the user's temp files.
     */
    @JvmStatic
    fun checkImageDimension(cliqUser: CliqUser?, file: File, chatId: String?, fileName: String, contentType: String?): File? {
        if (contentType == null || !contentType.startsWith("image/")) return file
        return try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.path, bounds)
            val largest = maxOf(bounds.outWidth, bounds.outHeight)
            if (largest <= MAX_IMAGE_SIDE) return file
            var sample = 1
            while (largest / (sample * 2) >= MAX_IMAGE_SIDE) sample *= 2
            val bitmap = BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return file
            val scale = MAX_IMAGE_SIDE.toFloat() / maxOf(bitmap.width, bitmap.height)
            val scaled = Bitmap.createScaledBitmap(
                bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true
            )
            val format = if (contentType == "image/png") Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            val target = File(fileCache.getTempFilesDir(cliqUser), fileName)
            FileOutputStream(target).use { scaled.compress(format, 90, it) }
            target
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            file
        } catch (e: OutOfMemoryError) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            file
        }
    }
}
