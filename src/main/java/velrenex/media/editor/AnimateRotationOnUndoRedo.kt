/*
 * Rotates the editor view by a quarter turn when an undo or redo step is replayed: -90 degrees for
 * undo, +90 for redo. It first works out the layout after the turn, with the image and crop
 * swapping width and height, fitted into the available area and centered. It then rebuilds the
 * bitmaps, moves the scale pivot to the crop center, and runs three animations at once, passing
 * the final geometry to the rotation animation.
 */
package velrenex.media.editor

import android.graphics.Bitmap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import velrenex.media.editor.utils.ktx.Transformations
import velrenex.media.editor.utils.ktx.applyFlipRotateSequence
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlin.math.min

internal suspend fun EditorState.animateRotationOnUndoRedo(
    isUndo: Boolean,
    currState: ImageTransformState,
    scope: CoroutineScope,
) {
    val rotation = if (isUndo) -90f else 90f
    val totalAvailableArea = this.totalAvailableArea.value
    // Ratio of displayed image to crop on the tighter axis; for example, an image of 1000x500 with
    // a crop of 500x250 gives 2, so cropSizeCurrent is 1000x500.
    val minScale = min(
        currentImageSize.value.width / cropSize.value.width,
        currentImageSize.value.height / cropSize.value.height
    )
    val cropSizeCurrent = cropSize.value * minScale
    // Width and height trade places after a quarter turn.
    val currentImageSizeSwap = currentImageSize.value.run { Size(height, width) }
    val cropSizeCurrentSwap = cropSizeCurrent.run { Size(height, width) }
    val imageOffsetCurrentSwap = imageOffset.value.run { Offset(y, x) }
    // Scale that fits the rotated image into the available area; the crop is scaled along with it.
    val fitScale = min(
        totalAvailableArea.width / currentImageSizeSwap.width,
        totalAvailableArea.height / currentImageSizeSwap.height
    )
    // Continuing the example in an 800x800 area, the swapped image of 500x1000 gives fitScale 0.8,
    // so rotatedImageSize is 400x800 and fittedCropSize is also 400x800.
    val rotatedImageSize: Size = currentImageSizeSwap * fitScale
    val fittedCropSize = cropSizeCurrentSwap * fitScale
    // Additional scale that makes the crop fill the available area.
    val cropFitScale = min(
        totalAvailableArea.width / fittedCropSize.width,
        totalAvailableArea.height / fittedCropSize.height
    )
    val targetCropSize = fittedCropSize * cropFitScale
    // Centers the target crop in the area; a 400x800 crop in 800x800, with cropFitScale 1, gives
    // (200, 0).
    val imageOffsetLastCalculation = Offset(
        x = (totalAvailableArea.width - targetCropSize.width) / 2,
        y = (totalAvailableArea.height - targetCropSize.height) / 2,
    )

    val scaleFactor = this@animateRotationOnUndoRedo.imageScaleFactor.value * minScale * cropFitScale
    val scaledOffsetForNegativeCases = imageOffsetCurrentSwap * minScale * cropFitScale * fitScale
    // The swapped offset is measured from the opposite edge: for +90 the x is mirrored against the
    // scaled rotated width, and for any other rotation the y is mirrored against the scaled
    // rotated height.
    val imageOffsetLast = scaledOffsetForNegativeCases.let {
        when (rotation) {
            90f -> {
                Offset(
                    x = (rotatedImageSize.width * scaleFactor) - (targetCropSize.width + it.x),
                    y = it.y
                )
            }

            else -> {
                Offset(
                    x = it.x,
                    y = (rotatedImageSize.height * scaleFactor) - (targetCropSize.height + it.y),
                )
            }
        }
    }
    // The image is rebuilt from the original by replaying the whole transform sequence of
    // currState, while the paths overlay is turned by only the single step being undone or redone.
    val mutatedImage: Bitmap = originalImage.run {
        applyFlipRotateSequence(currState.imageTransformedSequence)
    }
    val mutatedPathsImage: Bitmap? = pathsImage.value?.run {
        applyFlipRotateSequence(
            listOf(
                if (isUndo) Transformations.ReverseRotated else Transformations.Rotated,
            )
        )
    }
    // Center of the crop relative to the image, as fractions of the image size.
    val imageInSize = Size(
        width = ((cropSize.value.width / 2 + imageOffset.value.x) / this.imageScaleFactor.value) / currentImageSize.value.width,
        height = ((cropSize.value.height / 2 + imageOffset.value.y) / this.imageScaleFactor.value) / currentImageSize.value.height
    )
    val rotationCenter = Offset(imageInSize.width, imageInSize.height)
    val offsetInPixels = Offset(
        x = ((currentImageSize.value.width * this.imageScaleFactor.value) - currentImageSize.value.width) * rotationCenter.x,
        y = ((currentImageSize.value.height * this.imageScaleFactor.value) - currentImageSize.value.height) * rotationCenter.y
    )
    // Shifts the offset by the extra size that the scale adds, weighted by the crop-center
    // fraction, and stores that fraction as the scale pivot; for example, width 1000, scale 2 and
    // center 0.5 move x by 500.
    imageOffset.snapTo(imageOffset.value - offsetInPixels)
    this.imageScaleOffset.value = rotationCenter
    val imageScaleFactor = min(
        rotatedImageSize.width / currentImageSizeSwap.width,
        rotatedImageSize.height / currentImageSizeSwap.height
    ) * scaleFactor
    // Sizes are compared crosswise because cropSize still holds the unswapped crop.
    val outScaleFactor = min(
        targetCropSize.width / cropSize.value.height,
        targetCropSize.height / cropSize.value.width
    )
    // The animations run in scope, so this function returns before they finish; awaitAll only
    // joins them inside the launched coroutine.
    scope.launch {
        listOf(
            async {
                rotationScaleAnimation(
                    rotationAnimationScale = imageScaleFactor
                )
            },
            async {
                rotationCropScaleAnimation(
                    rotationCropAnimationScale = outScaleFactor
                )
            },
            async {
                rotationStartAnimation(
                    targetRotation = rotation,
                    scope = scope,
                    newImage = mutatedImage,
                    newPathsImage = mutatedPathsImage,
                    newCenter = imageOffsetLastCalculation,
                    newCropSize = targetCropSize,
                    newCurrentImageSize = rotatedImageSize,
                    newImageScaleFactor = scaleFactor,
                    newImageOffset = imageOffsetLast,
                )
            }
        ).awaitAll()
    }
}
