package velrenex.media.editor.utils.math

import androidx.compose.ui.geometry.Offset

import velrenex.media.editor.components.CropSide

/**
 * This function adjusts the offset of the cropped area when the user drag to change the size of the crop.
 * @param oldScale Image scale before the user dragged
 * @param newScale Image scale after the user dragged
 * @param cropWidth Width before the user dragged
 * @param newCropWidth Width after the user dragged
 * @param cropHeight Height before the user dragged
 * @param newCropHeight Height after the user dragged
 * @param imageOffset Image offset in [ImageUiState]
 * @param cropOffset Crop offset before the user dragged
 * @param side Which side the user is scaling
 * @return Returns the Crop Offset, So that the Crop Canvas does not move the surface.
 */
@Suppress("KotlinConstantConditions")
internal fun calculateScaleChangeOffset(
    oldScale: Float,
    newScale: Float,
    cropWidth: Float,
    newCropWidth: Float?,
    cropHeight: Float,
    newCropHeight: Float?,
    imageOffset: Offset,
    cropOffset: Offset,
    side: CropSide
): Offset {
    // Returns image offset based on imageOffsetInCanvas and imageOffsetInCrop
    // Because canvas and image are two different layers, the offsets of their corners are different
    // In order to proportionally increase them to adapt to the difference in the scale value
    // So we need to get x & y offset of the image corners and apply increase for them, then add the
    // distance of the crop corner from the image corner
    val normalImgLeftOffset = (imageOffset.x + cropOffset.x) / oldScale
    val normalImgTopOffset = (imageOffset.y + cropOffset.y) / oldScale

    // Dividing by oldScale gives unscaled image units. With oldScale 2, an edge at 100 becomes 50,
    // and newScale 3 turns it into 150.
    val normalImgRightOffSet = (imageOffset.x + cropOffset.x + cropWidth) / oldScale
    val normalImgBottomOffSet = (imageOffset.y + cropOffset.y + cropHeight) / oldScale

    // x is anchored on the right edge for BottomLeft, TopLeft, Top and Left, and y on the bottom
    // edge for TopLeft, TopRight, Top and Left; that coordinate becomes the rescaled edge minus
    // the new size. Every other coordinate reduces to near edge × newScale / oldScale −
    // cropOffset, since the size terms cancel.
    return when (side) {
        // newCropWidth must be non-null for BottomLeft, TopLeft, Top, Bottom and Left, and
        // newCropHeight for TopLeft, TopRight, Top, Right and Left. A null there throws
        // NullPointerException, while BottomRight needs neither.
        CropSide.BottomLeft -> Offset(
            x = (normalImgRightOffSet - newCropWidth!! / newScale) * newScale, // scaled top end offset - new crop container width
            y = (normalImgTopOffset + (cropHeight) / newScale) * newScale - cropOffset.y - cropHeight
        )

        CropSide.BottomRight -> {
            Offset(
                x = (normalImgLeftOffset + cropWidth / newScale) * newScale - cropOffset.x - cropWidth,
                y = (normalImgTopOffset + (cropHeight) / newScale) * newScale - cropOffset.y - cropHeight
            )
        }

        CropSide.TopLeft -> {
            Offset(
                x = (normalImgRightOffSet - newCropWidth!! / newScale) * newScale,
                y = (normalImgBottomOffSet - newCropHeight!! / newScale) * newScale
            )
        }

        CropSide.TopRight -> {
            Offset(
                x = (normalImgLeftOffset + cropWidth / newScale) * newScale - cropOffset.x - cropWidth,
                y = (normalImgBottomOffSet - newCropHeight!! / newScale) * newScale
            )
        }

        CropSide.Top -> {
            Offset(
                x = (normalImgRightOffSet - newCropWidth!! / newScale) * newScale,
                y = (normalImgBottomOffSet - newCropHeight!! / newScale) * newScale
            )
        }

        CropSide.Bottom -> {
            Offset(
                x = (normalImgLeftOffset + (newCropWidth!! / newScale)) * newScale - cropOffset.x - newCropWidth,
                y = (normalImgTopOffset + (cropHeight) / newScale) * newScale - cropOffset.y - cropHeight
            )
        }

        CropSide.Right -> {
            Offset(
                x = (normalImgLeftOffset + cropWidth / newScale) * newScale - cropOffset.x - cropWidth,
                y = (normalImgTopOffset + (newCropHeight!! / newScale)) * newScale - cropOffset.y - newCropHeight
            )
        }

        CropSide.Left -> {
            Offset(
                x = (normalImgRightOffSet - newCropWidth!! / newScale) * newScale,
                y = (normalImgBottomOffSet - newCropHeight!! / newScale) * newScale
            )
        }
    }
}
