/*
 * Puts the editor into its state after a rotation by swapping in the new bitmaps and snapping each
 * animated value straight to its final value. Rotation is set back to zero, crop scale to 1 and
 * the scale offset to zero.
 */
package velrenex.media.editor

import android.graphics.Bitmap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

internal suspend fun applyRotatedState(
    state: EditorState,
    newImage: Bitmap,
    newPathsImage: Bitmap?,
    newCenter: Offset,
    newCropSize: Size,
    newCurrentImageSize: Size,
    newImageScaleFactor: Float,
    newImageOffset: Offset,
) {
    state.image.value = newImage
    // A null paths bitmap leaves the current one in place.
    newPathsImage?.let { state.pathsImage.value = it }
    state.rotation.snapTo(0f)
    state.centerPosition.snapTo(newCenter)

    state.cropSize.snapTo(newCropSize)
    state.currentImageSize.snapTo(newCurrentImageSize)


    state.imageScaleFactor.snapTo(newImageScaleFactor)
    state.cropScaleFactor.snapTo(1f)

    state.imageScaleOffset.value = Offset.Zero
    state.imageOffset.snapTo(newImageOffset)

}
