package velrenex.media.editor.utils

import android.graphics.Bitmap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import velrenex.media.editor.utils.ktx.Transformations
import velrenex.media.editor.utils.ktx.applyFlipRotateSequence

/**
 * Crops a given [Bitmap] based on the specified crop parameters.
 *
 * This function processes the provided bitmap by applying transformations
 * such as flipping and rotation, and then crops it according to the given
 * `cropSize` and `imageOffset`. The cropping operation takes into account
 * the canvas size, image scaling factor, and other transformations applied
 * to the image.
 *
 * @param inputBitmap The original [Bitmap] to be cropped.
 * @param canvasSize The size of the canvas.
 * @param cropSize The desired crop size.
 * @param imageOffset The offset of the image within the canvas.
 * @param imageScaleFactor The scaling factor applied to the image.
 * @param imageTransformedSequence A list of [Transformations] (e.g., flip, rotate) applied to the image.
 * @return A cropped [Bitmap] based on the provided parameters.
 */
fun cropBitmap(
    inputBitmap: Bitmap,
    canvasSize: Size,
    cropSize: Size,
    imageOffset: Offset,
    imageScaleFactor: Float,
    imageTransformedSequence: List<Transformations>
): Bitmap {
    // The crop rectangle is measured on the flipped and rotated image, so the sequence must run
    // first.
    val image = inputBitmap.applyFlipRotateSequence(
        imageTransformedSequence
    )

    // Canvas pixels per bitmap pixel. A 1000 px canvas over a 2000 px bitmap gives 0.5, and a
    // scale factor of 2 makes widthScale 1.0.
    val imageWidth = canvasSize.width / image.width.toFloat()
    val imageHeight = canvasSize.height / image.height.toFloat()
    val widthScale = imageWidth * imageScaleFactor
    val heightScale = imageHeight * imageScaleFactor

    // Offsets are converted to bitmap pixels, and negative offsets are clamped to the image edge.
    val startX = (imageOffset.x / widthScale).toInt().coerceAtLeast(0)
    val startY = (imageOffset.y / heightScale).toInt().coerceAtLeast(0)

    // The width is capped so that startX + width stays within the bitmap, which
    // Bitmap.createBitmap requires.
    val width = (cropSize.width / widthScale).toInt()
        .coerceAtMost(image.width - startX)
    val height = (cropSize.height / heightScale).toInt()
        .coerceAtMost(image.height - startY)

    val newImage = Bitmap.createBitmap(
        image, startX, startY, width, height
    )

    return newImage
}
