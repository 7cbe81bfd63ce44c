package velrenex.media.editor.utils.math

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import velrenex.media.editor.components.CropSide
import kotlin.math.min

/**
 * Returns the new crop offset and size for one drag step on the given handle. Pair(Offset.Zero,
 * Size.Zero) means the step was rejected, so a caller must treat a zero size as "keep the current
 * crop", not apply it.
 */
fun resizeCropAreaWithBoundaryCheck(
    side: CropSide,
    dragAmount: Offset,
    cropSize: Size,
    cropOffset: Offset,
    aspectRatioLocked: Boolean,
    currentImageSize: Size,
    availableArea: Size,
    imageScaleFactor: Float,
    centerPosition: Offset,
    imageOffset: Offset
): Pair<Offset, Size> {
    // Minimum side length, in the same units as cropSize. Shrinking a side is accepted only while
    // that side is larger than this; growing is not limited by it.
    val threshold = 250f
    // With the ratio locked, both sides change together, so a locked shrink needs both sides over
    // threshold.
    val moveCondition = (cropSize.width > threshold && cropSize.height > threshold)
    when (side) {
        CropSide.Top -> {
            val dragY = dragAmount.y
            // Check if the current crop size is larger than the available area
            val currentCropSizeIsLargerThanAvailableArea =
                (cropSize.height - dragY > availableArea.height - centerPosition.y)
            // Check if the current crop size is larger than the current image size
            val currentCropSizeIsLargerThanCurrentImageSize =
                (cropSize.height - dragY > cropOffset.y + cropSize.height + imageOffset.y)
            // Check if drag is positive and height is over threshold
            val dragIsPositiveAndHeightIsOverThreshold =
                (dragY > 0 && cropSize.height > threshold)
            // Check if drag is negative
            val dragIsNegative = dragY < 0
            // Checks if drag is out bounds
            val dragIsOutBounds = centerPosition.x + cropSize.width - dragY > availableArea.width
            // Validate drag
            val isDragValid = !currentCropSizeIsLargerThanCurrentImageSize && (dragIsPositiveAndHeightIsOverThreshold || dragIsNegative)
                    && !currentCropSizeIsLargerThanAvailableArea
            if (isDragValid) {
                // Under a locked ratio the width changes with the height, so dragIsOutBounds also
                // checks the new width against the available width. A locked drag that fails here
                // gets the rejection pair.
                return if (aspectRatioLocked && ((moveCondition || dragY < 0f) && !dragIsOutBounds)) {
                    val newOffset = Offset(cropOffset.x, cropOffset.y + dragY)
                    // Example: width 400, height 300 and dragY 20 give offset.y + 20 and a size of
                    // 380 x 280. offset.x is unchanged, so the width change lands on the right
                    // edge.
                    val newSize = Size(cropSize.width - dragY, cropSize.height - dragY)
                    Pair(newOffset, newSize)
                } else if (!aspectRatioLocked) {
                    val newOffset = Offset(cropOffset.x, cropOffset.y + dragY)
                    val newSize = Size(cropSize.width, cropSize.height - dragY)
                    Pair(newOffset, newSize)
                } else Pair(Offset.Zero, Size.Zero)
            } else return Pair(Offset.Zero, Size.Zero)
        }

        CropSide.Bottom -> {
            val dragY = dragAmount.y

            // Check if the current crop size is larger than the available area
            val currentCropSizeIsLargerThanAvailableArea =
                (centerPosition.y + cropSize.height + dragY > availableArea.height)
            // Check if the current crop size is larger than the current image size
            val currentCropSizeIsLargerThanCurrentImageSize =
                (cropOffset.y + imageOffset.y + cropSize.height + dragY > (currentImageSize.height * imageScaleFactor))
            // Check if drag is negative and height is over threshold
            val dragIsNegativeAndHeightIsOverThreshold =
                (dragY < 0f && cropSize.height > threshold)
            // Check if drag is positive
            val dragIsPositive = dragY > 0
            // Checks if drag is out bounds
            val dragIsOutBounds = centerPosition.x + cropSize.width + dragY > availableArea.width
            // Validate drag
            val isDragValid = (dragIsNegativeAndHeightIsOverThreshold || dragIsPositive)
                    && !currentCropSizeIsLargerThanCurrentImageSize && !currentCropSizeIsLargerThanAvailableArea
            if (isDragValid) {
                return if (aspectRatioLocked && ((moveCondition || dragY > 0f) && !dragIsOutBounds)) {
                    // For the bottom edge the offset never moves; only the size changes by dragY.
                    val newOffset = Offset(cropOffset.x, cropOffset.y)
                    val newSize = Size(cropSize.width + dragY, cropSize.height + dragY)
                    Pair(newOffset, newSize)
                } else if (!aspectRatioLocked) {
                    val newOffset = Offset(cropOffset.x, cropOffset.y)
                    val newSize = Size(cropSize.width, cropSize.height + dragY)
                    Pair(newOffset, newSize)
                } else Pair(Offset.Zero, Size.Zero)
            } else return Pair(Offset.Zero, Size.Zero)

        }

        CropSide.Left -> {
            val dragX = dragAmount.x
            // Check if the current crop size is larger than the available area
            val currentCropSizeIsLargerThanAvailableArea =
                (centerPosition.x + cropSize.width - dragX > availableArea.width)
            // Check if the current crop size is larger than the current image size
            val currentCropSizeIsLargerThanCurrentImageSize =
                (cropSize.width - dragX > cropOffset.x + cropSize.width + imageOffset.x)
            // Check if drag is positive and width is over threshold
            val dragIsPositiveAndWidthIsOverThreshold =
                (dragX > 0f && cropSize.width > threshold)
            // Check if drag is negative
            val dragIsNegative = dragX < 0
            // Checks if drag is out bounds
            val dragIsOutBounds = centerPosition.y + cropSize.height - dragX > availableArea.height
            // Validate drag
            val isDragValid = (dragIsPositiveAndWidthIsOverThreshold || dragIsNegative)
                    && !currentCropSizeIsLargerThanAvailableArea && !currentCropSizeIsLargerThanCurrentImageSize
            // In the image check above, the width cancels, so it rejects a leftward drag longer
            // than cropOffset.x + imageOffset.x. Example: cropOffset.x 30, imageOffset.x 10 and
            // dragX -50 are rejected.
            if (isDragValid) {
                return if (aspectRatioLocked && ((moveCondition || dragX < 0f) && !dragIsOutBounds)) {
                    // The left edge moves by dragX and both dimensions change by -dragX; the top
                    // edge stays put.
                    val newOffset = Offset(cropOffset.x + dragX, cropOffset.y)
                    val newSize = Size(cropSize.width - dragX, cropSize.height - dragX)
                    Pair(newOffset, newSize)
                } else if (!aspectRatioLocked) {
                    val newOffset = Offset(cropOffset.x + dragX, cropOffset.y)
                    val newSize = Size(cropSize.width - dragX, cropSize.height)
                    Pair(newOffset, newSize)
                } else Pair(Offset.Zero, Size.Zero)
            } else return Pair(Offset.Zero, Size.Zero)
        }

        CropSide.Right -> {
            val dragX = dragAmount.x
            // Check if the current crop size is larger than the available area
            val currentCropSizeIsLargerThanAvailableArea =
                (centerPosition.x + cropSize.width + dragX > availableArea.width)
            // Check if the current crop size is larger than the current image size
            val currentCropSizeIsLargerThanCurrentImageSize =
                (cropOffset.x + imageOffset.x + cropSize.width + dragX > (currentImageSize.width * imageScaleFactor))
            // Check if drag is negative and width is over threshold
            val dragIsNegativeAndWidthIsOverThreshold =
                (dragX < 0f && cropSize.width > threshold)
            // Check if drag is positive
            val dragIsPositive = dragX > 0f
            // Checks if drag is out bounds
            val dragIsOutBounds = centerPosition.y + cropSize.height + dragX > availableArea.height
            // Validate drag
            val isDragValid = (dragIsNegativeAndWidthIsOverThreshold || dragIsPositive)
                    && !currentCropSizeIsLargerThanCurrentImageSize && !currentCropSizeIsLargerThanAvailableArea
            // The far-edge image check compares imageOffset + cropOffset + size + drag against the
            // image size times imageScaleFactor. The same form is used for the bottom edge and the
            // far sides of the corners.
            if (isDragValid) {
                return if (aspectRatioLocked && ((moveCondition || dragX > 0f) && !dragIsOutBounds)) {
                    val newOffset = Offset(cropOffset.x, cropOffset.y)
                    // The offset is kept, so a locked step of dragX extends the box right and
                    // down.
                    val newSize = Size(cropSize.width + dragX, cropSize.height + dragX)
                    Pair(newOffset, newSize)
                } else if (!aspectRatioLocked) {
                    val newOffset = Offset(cropOffset.x, cropOffset.y)
                    val newSize = Size(cropSize.width + dragX, cropSize.height)
                    Pair(newOffset, newSize)
                } else Pair(Offset.Zero, Size.Zero)
            } else return Pair(Offset.Zero, Size.Zero)
        }

        CropSide.TopLeft -> {
            val dragX = dragAmount.x
            val dragY = dragAmount.y
            // Check if width and height are over threshold
            val sizeIsOverThreshold =
                (cropSize.height > threshold && cropSize.width > threshold)
            // Check if drag is negative
            val dragIsNegative = (dragX < 0f && dragY < 0f)
            // Checks if crop size is larger than available area
            val cropSizeLargerThanAvailableArea =
                (cropSize.height - dragY > availableArea.height - centerPosition.y)
            // Checks if drag is out bounds
            val dragIsOutBoundsRight =
                (centerPosition.x + cropSize.width - dragX > availableArea.width)
            // Checks if drag is overflowing the image
            val isDragOverflowingY = (cropSize.height - dragY
                    > cropOffset.y + cropSize.height + imageOffset.y)
            val isDragOverflowingX = (cropSize.width - dragX
                    > cropOffset.x + cropSize.width + imageOffset.x)
            // Validate drag
            val isDragValid = !(!sizeIsOverThreshold && !dragIsNegative)
                    && !cropSizeLargerThanAvailableArea && !dragIsOutBoundsRight && !isDragOverflowingY
                    && !isDragOverflowingX
            // The check reads as sizeIsOverThreshold || dragIsNegative. Any step passes while both
            // sides exceed threshold; otherwise only a drag that enlarges the box passes. The same
            // form is used by the other corners.
            if (isDragValid) {
                return if (!aspectRatioLocked) {
                    val newOffset = Offset(cropOffset.x + dragX, cropOffset.y + dragY)
                    val newSize = Size(cropSize.width - dragX, cropSize.height - dragY)
                    Pair(newOffset, newSize)
                } else {
                    // With the ratio locked, dragY is ignored. dragX moves both offset coordinates
                    // and changes both dimensions. Example: dragX -10 moves the corner up-left by
                    // 10 and adds 10 to width and height.
                    val newOffset = Offset(cropOffset.x + dragX, cropOffset.y + dragX)
                    val newSize = Size(cropSize.width - dragX, cropSize.height - dragX)
                    Pair(newOffset, newSize)
                }
            } else return Pair(Offset.Zero, Size.Zero)
        }

        CropSide.TopRight -> {
            val dragX = dragAmount.x
            val dragY = dragAmount.y
            // Check if width and height are over threshold
            val sizeIsOverThreshold =
                (cropSize.height > threshold && cropSize.width > threshold)
            // Check if drag enlarges the crop box
            val dragIsOutward = (dragX > 0f && dragY < 0f)            // Checks if crop size is larger than available area
            val currentCropSizeIsLargerThanAvailableArea =
                (cropSize.height - dragY > availableArea.height - centerPosition.y)
            // Checks if drag is out bounds
            val dragIsOutBoundsRight =
                (centerPosition.x + cropSize.width + dragX > availableArea.width)
            // Checks if drag is overflowing the image
            val dragIsOverflowingY =
                (cropSize.height - dragY > cropOffset.y + cropSize.height + imageOffset.y)
            val dragIsOverflowingX =
                (cropOffset.x + imageOffset.x + cropSize.width + dragX > (currentImageSize.width * imageScaleFactor))
            // Validate drag
            val isDragValid = !(!sizeIsOverThreshold && !dragIsOutward)
                    && !currentCropSizeIsLargerThanAvailableArea && !dragIsOutBoundsRight && !dragIsOverflowingY && !dragIsOverflowingX
            if (isDragValid) {
                return if (!aspectRatioLocked) {
                    val newOffset = Offset(cropOffset.x, cropOffset.y + dragY)
                    val newSize = Size(cropSize.width + dragX, cropSize.height - dragY)
                    Pair(newOffset, newSize)
                } else {
                    // With the ratio locked, dragX is ignored. dragY moves the top edge and both
                    // dimensions change by -dragY, while the left edge stays put.
                    val newOffset = Offset(cropOffset.x, cropOffset.y + dragY)
                    val newSize = Size(cropSize.width - dragY, cropSize.height - dragY)
                    Pair(newOffset, newSize)
                }
            } else return Pair(Offset.Zero, Size.Zero)
        }

        CropSide.BottomLeft -> {
            val dragX = dragAmount.x
            val dragY = dragAmount.y
            // Check if width and height are over threshold
            val sizeIsOverThreshold =
                (cropSize.height > threshold && cropSize.width > threshold)
            // Check if drag enlarges the crop box
            val dragIsOutward = (dragX < 0f && dragY > 0f)
            // Checks if crop size is larger than available area
            val cropSizeLargerThanAvailableArea =
                (centerPosition.y + cropSize.height + dragY > availableArea.height)
            // Checks if drag is out bounds
            val dragIsOutBoundsRight =
                (centerPosition.x + cropSize.width - dragX > availableArea.width)
            // Checks if drag is overflowing the image
            val dragIsOverflowingY = (cropOffset.y + imageOffset.y + cropSize.height + dragY
                    > (currentImageSize.height * imageScaleFactor))
            val dragIsOverflowingX =
                (cropSize.width - dragX > cropOffset.x + cropSize.width + imageOffset.x)
            // Validate drag
            val isDragValid = !(!sizeIsOverThreshold && !dragIsOutward)
                    && !cropSizeLargerThanAvailableArea && !dragIsOutBoundsRight && !dragIsOverflowingY && !dragIsOverflowingX

            if (isDragValid) {
                return if (!aspectRatioLocked) {
                    val newOffset = Offset(cropOffset.x + dragX, cropOffset.y)
                    val newSize = Size(cropSize.width - dragX, cropSize.height + dragY)
                    Pair(newOffset, newSize)
                } else {
                    // With the ratio locked, dragY is ignored. dragX moves the left edge, height
                    // changes by -dragX along with width, and the top stays put.
                    val newOffset = Offset(cropOffset.x + dragX, cropOffset.y)
                    val newSize = Size(cropSize.width - dragX, cropSize.height - dragX)
                    Pair(newOffset, newSize)
                }
            } else return Pair(Offset.Zero, Size.Zero)
        }

        CropSide.BottomRight -> {
            val dragX = dragAmount.x
            val dragY = dragAmount.y
            // Check if width and height are over threshold
            val sizeIsOverThreshold =
                (cropSize.height > threshold && cropSize.width > threshold)
            // Check if drag enlarges the crop box
            val dragIsOutward = (dragX > 0f && dragY > 0f)
            // Checks if crop size is larger than available area
            val cropSizeLargerThanAvailableArea =
                (centerPosition.y + cropSize.height + dragY > availableArea.height)
            // Checks if drag is out bounds
            val dragIsOutBoundsRight =
                (centerPosition.x + cropSize.width
                        + dragX > availableArea.width)
            // Checks if drag is overflowing the image
            val dragIsOverflowingY = (cropOffset.y + imageOffset.y + cropSize.height + dragY
                    > (currentImageSize.height * imageScaleFactor))
            val dragIsOverflowingX = (imageOffset.x + cropOffset.x + cropSize.width + dragX
                    > (currentImageSize.width * imageScaleFactor))
            // Validate drag
            val isDragValid = !(!sizeIsOverThreshold && !dragIsOutward) &&
                    !cropSizeLargerThanAvailableArea && !dragIsOutBoundsRight && !dragIsOverflowingY && !dragIsOverflowingX
            if (isDragValid) {
                // Unlocked, the offset stays and width and height follow dragX and dragY on their
                // own.
                return if (!aspectRatioLocked) {
                    val newOffset = Offset(cropOffset.x, cropOffset.y)
                    val newSize = Size(cropSize.width + dragX, cropSize.height + dragY)
                    Pair(newOffset, newSize)
                } else {
                    val newOffset = Offset(cropOffset.x, cropOffset.y)
                    // This lower bound keeps the width at least threshold. A width of 400 gives
                    // minLimit -150, so the new width never drops under 250.
                    val minLimit = -cropSize.width + threshold
                    // Growth is capped by the smallest room left to the right and below, both in
                    // the available area and in the scaled image. Example: available width 1000,
                    // centerPosition.x 100 and width 400 leave 500; if the image has only 120 left
                    // below, the cap is 120.
                    val maxGrowth = min(
                        min(
                            availableArea.width - centerPosition.x - cropSize.width,
                            availableArea.height - centerPosition.y - cropSize.height,
                        ),
                        min(
                            (currentImageSize.width * imageScaleFactor) - (imageOffset.x + cropOffset.x + cropSize.width),
                            (currentImageSize.height * imageScaleFactor) - (imageOffset.y + cropOffset.y + cropSize.height)
                        )
                    )
                    // Apply safety check for coerceIn to avoid crash

                    val validDelta = if (maxGrowth >= minLimit) {
                        // coerceIn throws IllegalArgumentException when its maximum is below its
                        // minimum, so the guard above gives a delta of 0f (size unchanged) when
                        // there is no valid range.
                        dragY.coerceIn(minLimit, maxGrowth)
                    } else 0f
                    // Width and height change by the same delta, taken from dragY only.
                    val newSize = Size(cropSize.width + validDelta, cropSize.height + validDelta)
                    Pair(newOffset, newSize)
                }
            } else return Pair(Offset.Zero, Size.Zero)
        }
    }
}
