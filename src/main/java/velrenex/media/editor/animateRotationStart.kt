/*
 * Turns the editor's rotation to 90 degrees over a 500 ms tween, then passes the precomputed
 * rotated bitmaps, center, crop size, image size, scale factor and offset to applyRotatedState.
 */
package velrenex.media.editor

import android.graphics.Bitmap
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun EditorState.animateRotationStart(
    scope: CoroutineScope,
    newImage: Bitmap, newPathsImage: Bitmap,
    newCenter: Offset, newCropSize: Size, newCurrentImageSize: Size, newImageScaleFactor: Float, newImageOffset: Offset
) = rotation.animateTo(
    targetValue = 90f,
    animationSpec = tween(500)
) {
    // Once the rotation reaches its target, apply the rotated image state.
    if (value == targetValue) {
        // The per-frame callback cannot suspend, so the state update is launched in the caller's
        // scope instead.
        scope.launch {
            // Inside launch, plain this is the coroutine scope, so the qualified this selects the
            // EditorState receiver.
            applyRotatedState(this@animateRotationStart,
                newImage, newPathsImage, newCenter, newCropSize, newCurrentImageSize, newImageScaleFactor,
                newImageOffset
            )
        }
    }
}
