/*
 * Makes a smaller JPEG copy of an image given by content URI and returns a URI for the copy.
 * compressImage reads the EXIF orientation and decodes the bitmap from two separate streams. It
 * then rotates the bitmap upright, scales it down to at most 300 pixels wide, and writes it to a
 * new temp file in the cache directory. That file is exposed through FileProvider under the
 * authority "<packageName>.fileprovider", which must cover the cache directory.
 */
package com.zoho.shifts.util

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import androidx.core.content.FileProvider
import com.zoho.shifts.manager.ContextManager
import java.io.File
import java.io.IOException
import java.io.InputStream

internal object ImageUtil {

    /**
     * Returns null for a null URI or when the resolver cannot open the content.
     */
    fun compressImage(contentUri: Uri?) :  Uri? {

        contentUri?: return null

        val contentResolver = ContextManager.context.contentResolver

        // reading content as bitmap and other image related details
        contentResolver.openInputStream(contentUri)
            ?.use {

                // the bitmap is decoded from a separate stream; this one is consumed by the EXIF reader
                val bitmap = contentResolver.openInputStream(contentUri).use { stream -> BitmapFactory.decodeStream(stream) }!!
                // Unreadable EXIF data yields ORIENTATION_UNDEFINED, which leaves the bitmap
                // unrotated.
                val orientation = getImageOrientation(it)

                // compressing and operating with image
                val compressedImageBitmap = bitmap
                    .let { fixBitmapOrientation(it, orientation) }
                    .let { scaleBitmap(it) }

                // compressed image file
                return saveBitmapToCache(contentResolver, compressedImageBitmap)
            }

        return null
    }

    /**
     * Only shrinks, never enlarges, and keeps the aspect ratio. For example, 1200×900 gives ratio
     * 1.333 and height 300/1.333 = 225, so the result is 300×225.
     */
    private fun scaleBitmap(bitmap: Bitmap): Bitmap {
        val maxWidth = 300

        return if (bitmap.width <= maxWidth) {
            bitmap
        } else {
            val aspectRatio = bitmap.width.toFloat() / bitmap.height.toFloat()
            // Truncates toward zero. For example, 1000×333 gives 300/3.003 = 99.9, which becomes
            // height 99.
            val newHeight = (maxWidth / aspectRatio).toInt()
            Bitmap.createScaledBitmap(bitmap, maxWidth, newHeight, true)
        }
    }

    private fun saveBitmapToCache(contentResolver: ContentResolver, bitmap: Bitmap): Uri {
        val cacheDir = ContextManager.context.cacheDir
        // createTempFile adds a unique part to the name, so each call creates a new file in the
        // cache directory, and nothing here deletes it.
        val tempFile = File.createTempFile("profile_image_temp", ".jpg", cacheDir)

        val outputUri = FileProvider.getUriForFile(
            ContextManager.context,
            "${ContextManager.context.packageName}.fileprovider",
            tempFile
        )

        contentResolver.openOutputStream(outputUri)?.use {
            // Quality 100 means the size reduction comes only from scaling, not from JPEG
            // compression strength.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }

        return outputUri
    }


    /**
     * Handles only the three rotation values. Flipped, transposed, normal or undefined
     * orientations return the input bitmap itself. A 90° rotation of a 400×300 bitmap produces a
     * 300×400 bitmap.
     */
    private fun fixBitmapOrientation(bitmap: Bitmap, orientation: Int): Bitmap {
        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            else -> return bitmap
        }

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * An IOException from EXIF parsing is swallowed, so the method falls back to
     * ORIENTATION_UNDEFINED.
     */
    private fun getImageOrientation(inputStream: InputStream): Int {
        var orientation = ExifInterface.ORIENTATION_UNDEFINED
        try {
            orientation = ExifInterface(inputStream)
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
            inputStream.close()
        } catch (e: IOException) {
        }
        return orientation
    }
}
