/*
 * Decodes, orients and shrinks images for the editor and writes bitmaps back to files. The file
 * path reads only the bounds first, picks a power-of-two sample size, decodes, then hands the
 * result to applyTransform, which builds one Matrix for EXIF mirroring, per-axis downscaling and
 * rotation that Bitmap.createBitmap applies. The bitmap path skips decoding and EXIF and only
 * scales. The suspend wrappers run this on Dispatchers.IO and turn exceptions into null.
 * calculateResizedImageSize is a separate, aspect-preserving size fit.
 */
package velrenex.media.editor.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Log
import android.util.Size

import androidx.exifinterface.media.ExifInterface

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resize the image to specified width and height (device resolution dependent)
 */
internal suspend fun compressImage(
    imageFile: File,
    width: Int,
    height: Int,
): Bitmap? {
    // Any exception while decoding, reading EXIF or creating the bitmap yields null instead of
    // reaching the caller.
    return withContext(Dispatchers.IO) {
        try { decodeAndResizeBitmap(imageFile, width, height) } catch (e: Exception) { null }
    }
}

/**
 * Resize the image to specified width and height (device resolution dependent)
 */
internal suspend fun compressImage(
    bitmap: Bitmap,
    width: Int,
    height: Int,
): Bitmap? {
    return withContext(Dispatchers.IO) {
        // The input bitmap can be recycled inside, so afterwards only the returned bitmap may be
        // used.
        try { decodeAndResizeBitmap(bitmap, width, height) } catch (e: Exception) { null }
    }
}

internal fun decodeAndResizeBitmap(
    file: File,
    width: Int,
    height: Int,
): Bitmap? {
    val filePath: String = file.absolutePath
    val bmOptions: BitmapFactory.Options = BitmapFactory.Options()
    var bitmap: Bitmap
    var photoWidth: Int
    var photoHeight: Int

    // Bounds-only pass: no pixels are allocated, only outWidth and outHeight are filled, and they
    // are -1 if the file can't be decoded.
    bmOptions.inJustDecodeBounds = true
    BitmapFactory.decodeFile(filePath, bmOptions)

    photoWidth = bmOptions.outWidth
    photoHeight = bmOptions.outHeight

    var scale = 1

    if (photoHeight > height || photoWidth > width) {
        val halfHeight = photoHeight / 2
        val halfWidth = photoWidth / 2

        // Doubles scale while the halved image still covers both targets, e.g. 4000x3000 into
        // 500x500: halves 2000x1500, scale goes 1, 2, 4, then 500x375 fails, so the decode is
        // 1000x750.
        while ((halfHeight / scale) >= height && (halfWidth / scale) >= width) {
            scale *= 2
        }
    }

    bmOptions.inSampleSize = scale
    bmOptions.inJustDecodeBounds = false

    // Null when the file can't be decoded; the check below then skips the transform and null is
    // returned.
    bitmap = BitmapFactory.decodeFile(filePath, bmOptions)

    if (bitmap != null) {
        var matrix: Matrix = Matrix()

        matrix = applyTransform(
            matrix = matrix,
            filePath = filePath,
            width = bitmap.width,
            height = bitmap.height,
            newWidth = width,
            newHeight = height
        )

        photoWidth = bitmap.width
        photoHeight = bitmap.height

        val newBitmap: Bitmap = Bitmap.createBitmap(
            bitmap,
            0,
            0,
            photoWidth,
            photoHeight,
            matrix,
            true
        )

        // createBitmap can hand back the source itself when nothing changes, so the source is
        // recycled only when a new bitmap was made.
        if (newBitmap != bitmap) {
            bitmap.recycle()
            bitmap = newBitmap
        }
    }

    return bitmap
}

internal fun decodeAndResizeBitmap(
    inputBitmap: Bitmap,
    width: Int,
    height: Int,
): Bitmap {
    var matrix: Matrix = Matrix()

    var photoWidth: Int
    var photoHeight: Int

    matrix = applyTransform(
        matrix = matrix,
        filePath = null,
        width = inputBitmap.width,
        height = inputBitmap.height,
        newWidth = width,
        newHeight = height
    )

    photoWidth = inputBitmap.width
    photoHeight = inputBitmap.height

    val newBitmap: Bitmap = Bitmap.createBitmap(
        inputBitmap,
        0,
        0,
        photoWidth,
        photoHeight,
        matrix,
        true
    )

    // Here the caller's bitmap is the one recycled whenever a copy is made.
    if (newBitmap != inputBitmap) {
        inputBitmap.recycle()
        return newBitmap
    }

    return inputBitmap
}

/**
 * This method applies the required transformation in order to keep the same orientation of
 * the original photo and to resize the image.
 */
private fun applyTransform(
    matrix: Matrix,
    filePath: String? = null,
    width: Int,
    height: Int,
    newWidth: Int,
    newHeight: Int,
): Matrix {
    try {
        val orientation = if (filePath != null) {
            val exifInterface = ExifInterface(filePath)
            exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } else {
            ExifInterface.ORIENTATION_UNDEFINED
        }

        var rotate = 0
        var mirror = false

        // The mirror is pre-applied to the original pixels before scale and rotation are appended;
        // FLIP_VERTICAL is done as a horizontal mirror plus a 180° turn, which equals a vertical
        // flip.
        if (orientation > ExifInterface.ORIENTATION_NORMAL) {
            when (orientation) {
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                    mirror = true
                }

                ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                    mirror = true
                    rotate = 180
                }

                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    rotate = 90
                }

                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    rotate = 180
                }

                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    rotate = 270
                }

                ExifInterface.ORIENTATION_TRANSPOSE -> {
                    rotate = 270
                    mirror = true
                }

                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    rotate = 90
                    mirror = true
                }
            }

            if (mirror) {
                matrix.preScale(-1f, 1f)
            }
        }

        val needsSizeResize = width > newWidth || height > newHeight

        if (needsSizeResize) {
            // Each axis gets its own ratio, so aspect can change: 4000x3000 into 1080x1920 gives
            // 0.27 and 1, i.e. 1080x3000. Sizes are compared before rotation.
            val widthResizeRatio = if (width > newWidth) (newWidth.toFloat() / width) else 1f
            val heightResizeRatio = if (height > newHeight) (newHeight.toFloat() / height) else 1f

            matrix.postScale(widthResizeRatio, heightResizeRatio)
        }

        if (rotate != 0) {
            matrix.postRotate(rotate.toFloat())
        }
    } catch (e: Exception) {
        // On failure the matrix is returned as built so far, so decoding still succeeds with a
        // partial or identity transform.
        println("Error applying matrix transform | exception:${Log.getStackTraceString(e)}")
    }

    return matrix
}

internal suspend fun saveBitmapToFile(
    bitmap: Bitmap,
    file: File,
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    quality: Int = 100
): Boolean {
    return withContext(Dispatchers.IO) {
        try {
            // The result is compress's own Boolean; only IOException becomes false, other
            // exceptions propagate.
            val outStream = BufferedOutputStream(FileOutputStream(file))

            outStream.use {
                bitmap.compress(
                    format,
                    quality,
                    it
                )
            }
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }
}

/**
 * Calculate the new size of the bitmap
 *
 * @param width The current width that we want to resize
 * @param height The current height that we want to resize
 * @param maxWidth The max width that we want to resize
 * @param maxHeight The max height that we want to resize
 *
 * @return a [Size] object
 */
fun calculateResizedImageSize(
    width: Int,
    height: Int,
    maxWidth: Int,
    maxHeight: Int,
): Size {
    // Fits inside the box keeping aspect: 4000x3000 into 1080x1920 gives ratios 0.27 and 0.64, the
    // smaller wins, so 1080x810; toInt truncates fractions.
    return if (width <= maxWidth && height <= maxHeight) {
        Size(width, height) // No need to resize
    } else {
        val widthRatio = maxWidth / width.toFloat()
        val heightRatio = maxHeight / height.toFloat()
        val resizeFactor = minOf(widthRatio, heightRatio)

        Size(
            (width * resizeFactor).toInt(),
            (height * resizeFactor).toInt()
        )
    }
}
