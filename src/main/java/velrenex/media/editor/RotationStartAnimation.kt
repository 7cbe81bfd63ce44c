/*
 * Animates rotation to a target over 500 ms. On the frame where the value reaches the target, it
 * swaps in the new bitmaps and snaps the transform values to the supplied geometry.
 */
package velrenex.media.editor

import android.graphics.Bitmap
import androidx.compose.animation.core.AnimationResult
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun EditorState.rotationStartAnimation(
    targetRotation: Float,
    scope: CoroutineScope,
    newImage: Bitmap,
    newPathsImage: Bitmap?,
    newCenter: Offset,
    newCropSize: Size,
    newCurrentImageSize: Size,
    newImageScaleFactor: Float,
    newImageOffset: Offset,
): AnimationResult<Float, AnimationVector1D> =
    rotation.animateTo(
        targetValue = targetRotation,
        animationSpec = tween(500),
        block = {
            // Once the rotation reaches its target, swap in the rotated image and reset the transform state
            if (value == targetValue) {
                // The frame block is not a suspend lambda, so the suspending snapTo calls need a
                // coroutine launched from scope.
                scope.launch {
                    image.value = newImage
                    // A null newPathsImage keeps the current pathsImage.
                    if (newPathsImage != null) pathsImage.value = newPathsImage
                    // Rotation resets to 0 because the swapped-in image already carries the turn,
                    // and cropScaleFactor likewise returns to 1.
                    rotation.snapTo(0f)
                    centerPosition.snapTo(newCenter)
                    cropSize.snapTo(newCropSize)
                    currentImageSize.snapTo(newCurrentImageSize)

                    imageScaleFactor.snapTo(newImageScaleFactor)
                    cropScaleFactor.snapTo(1f)
                    imageScaleOffset.value = Offset.Zero
                    imageOffset.snapTo(newImageOffset)
                }
            }
        }
    )
