package velrenex.media.editor.utils.math

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize

import velrenex.media.editor.AspectRatio
import velrenex.media.editor.ImageUiState

/**
 * Builds the initial image state for the given aspect ratio.
 * @param aspectRatio The aspect ratio of the image.
 * @param totalAvailableArea The total available area.
 * @param imageSize The size of the image.
 * @return The initial image UI state.
 */
fun initialAspectRatioValue(
    aspectRatio: AspectRatio,
    totalAvailableArea: Size,
    imageSize: IntSize
): ImageUiState {

    // Freeform and Original take the image's own proportions, so the initial crop spans the whole
    // image.
    val currentAspectRatio =
        if (aspectRatio == AspectRatio.Freeform || aspectRatio == AspectRatio.Original) imageSize
        else IntSize(
            width = aspectRatio.numerator,
            height = aspectRatio.denominator,
        )

    val originalWidth = imageSize.width
    val originalHeight = imageSize.height

    val currentRatio = calculateAspectRatio(
        originalWidth,
        originalHeight,
        currentAspectRatio.width,
        currentAspectRatio.height
    )

    val currentWidth = currentRatio.width
    val currentHeight = currentRatio.height

    // Centres the crop in the image. For example, 4000×3000 at 1:1 gives a 3000×3000 crop offset
    // by (500, 0).
    val xOffset = (originalWidth - currentWidth) / 2
    val yOffset = (originalHeight - currentHeight) / 2

    val imageOffset = Offset(xOffset.toFloat(), yOffset.toFloat())

    val availableAreaWidth = totalAvailableArea.width
    val availableAreaHeight = totalAvailableArea.height

    val scaleX = availableAreaWidth / currentWidth
    val scaleY = availableAreaHeight / currentHeight
    // The smaller factor lets both sides fit. For example, 3000×3000 into 1080×1500 gives 0.36, a
    // 1080×1080 canvas offset by (0, 210).
    val scale = Math.min(scaleX, scaleY)

    // Calculate the size of the canvas w*h
    val newWidth = (currentWidth * scale).toInt()
    val newHeight = (currentHeight * scale).toInt()

    val newSize = IntSize(newWidth, newHeight)

    val newCanvasOffsetX = (availableAreaWidth / 2) - (newSize.width / 2).toFloat()
    val newCanvasOffsetY = (availableAreaHeight / 2) - (newSize.height / 2).toFloat()

    val newCanvasOffset = Offset(newCanvasOffsetX, newCanvasOffsetY)

    // Arguments are positional, so their order must match the ImageUiState constructor.
    return ImageUiState(
        Rect.Zero,
        newSize.toSize(),
        Offset.Zero,
        imageOffset,
        scale,
        newCanvasOffset,
        imageSize.toSize(),
        aspectRatio,
        1f,
        0,
        emptyList()
    )
}

/**
 * Calculates the largest size with the given aspect ratio that fits in the image.
 * @param originalWidth The original width of the image.
 * @param originalHeight The original height of the image.
 * @param aspectRatioWidth The width of the aspect ratio.
 * @param aspectRatioHeight The height of the aspect ratio.
 * @return The resulting width and height.
 */
fun calculateAspectRatio(
    originalWidth: Int,
    originalHeight: Int,
    aspectRatioWidth: Int,
    aspectRatioHeight: Int
): IntSize {
    var finalWidth = originalWidth
    var finalHeight = originalHeight
    val aspectRatio: Double = aspectRatioWidth.toDouble() / aspectRatioHeight
    // Wide ratios start from full width and tall ones from full height. The clamps below then
    // shrink an overshooting side: 1:1 on 4000×1000 first gives 4000 tall, then clamps to
    // 1000×1000. Results are truncated toward zero.
    if (aspectRatio >= 1) {
        finalWidth = originalWidth
        finalHeight = (finalWidth / aspectRatio).toInt()
    } else {
        finalHeight = originalHeight
        finalWidth = (finalHeight * aspectRatio).toInt()
    }
    if (finalWidth > originalWidth) {
        finalWidth = originalWidth
        finalHeight = (finalWidth / aspectRatio).toInt()
    }
    if (finalHeight > originalHeight) {
        finalHeight = originalHeight
        finalWidth = (finalHeight * aspectRatio).toInt()
    }
    return IntSize(finalWidth, finalHeight)
}
