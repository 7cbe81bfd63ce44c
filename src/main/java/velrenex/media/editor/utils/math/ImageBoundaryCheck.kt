package velrenex.media.editor.utils.math

import androidx.compose.ui.geometry.Offset

/**
 * Checks if the image is within the cropping area.
 * @param imageOffset The offset of the image from the top left corner of the canvas.
 * @param cropOffset The offset of the cropping area from the image.
 * @param currImgWidth The width of the image.
 * @param currImgHeight The height of the image.
 * @param cropWidth The width of the cropping area.
 * @param cropHeight The height of the cropping area.
 * @param aspectRatioLocked Whether the aspect ratio is locked.
 * @param imageScaleFactor The scale factor of the image.
 * @return The offset of the image from the top left corner of the canvas.
 */
internal fun imageBoundaryCheck(
    imageOffset: Offset, // Image offset from the top of the canvas
    cropOffset: Offset, // Cropping area offset from the image
    currImgWidth: Int, // Image's actual width
    currImgHeight: Int, // Image's actual height
    cropWidth: Int,
    cropHeight: Int,
    aspectRatioLocked: Boolean,
    imageScaleFactor: Float
): Offset {
    /*
        We need to check the following possible ways in which the user can offset the image:
            - Offset in the top left
            - Offset in the bottom right
     */

    var offsetFromTop =
        if (imageOffset.x + cropOffset.x < 0.0f) {
            // offsetFromTop holds x and offsetFromBottom holds y. Past the left or top edge, a
            // locked ratio pins the crop's edge to the image edge; otherwise the offset resets to
            // 0.
            if (aspectRatioLocked) {
                -cropOffset.x
            } else {
                0.0f
            }
        } else {
            imageOffset.x
        }

    var offsetFromBottom =
        if (imageOffset.y + cropOffset.y < 0.0f) {
            if (aspectRatioLocked) {
                -cropOffset.y
            } else {
                0.0f
            }
        } else {
            imageOffset.y
        }


    // This runs after the first clamp and wins when the crop exceeds the scaled image. For
    // example, width 1000 at scale 1.5 with crop 600 at 100 and offset 900 gives 800.
    offsetFromTop =
        if (imageOffset.x + cropOffset.x + cropWidth > (currImgWidth * imageScaleFactor)) {
            ((currImgWidth * imageScaleFactor) - cropWidth) - cropOffset.x
        } else {
            offsetFromTop
        }

    offsetFromBottom =
        if (imageOffset.y + cropOffset.y + cropHeight > (currImgHeight * imageScaleFactor)) {
            ((currImgHeight * imageScaleFactor) - cropHeight) - cropOffset.y
        } else {
            offsetFromBottom
        }

    return Offset(offsetFromTop, offsetFromBottom)
}
