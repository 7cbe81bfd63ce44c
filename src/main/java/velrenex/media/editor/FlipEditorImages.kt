/*
 * Puts the editor into its state after a flip: it resets the flip animation, restores the previous
 * image offset and swaps in the flipped bitmaps.
 */
package velrenex.media.editor

import android.graphics.Bitmap
import androidx.compose.ui.geometry.Offset

internal suspend fun flipEditorImages(
    state: EditorState,
    prevImgOffset: Offset,
    flippedImage: Bitmap,
    flippedPathsImage: Bitmap?,
) {
    state.flip.snapTo(0f)
    state.imageOffset.snapTo(prevImgOffset)

    state.image.value = flippedImage
    flippedPathsImage?.let { state.pathsImage.value = it }
    state.imageScaleOffset.value = Offset.Zero
    // For a circle aspect ratio, the ratio is applied again instead of adding a transform state.
    if (state.defaultAspectRatio != AspectRatio.Circle) {
        state.addImageTransformState()
    } else {
        state.changeAspectRatio(AspectRatio.Circle)
    }
}
