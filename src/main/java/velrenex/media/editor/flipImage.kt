package velrenex.media.editor

import android.graphics.Bitmap
import androidx.compose.ui.geometry.Offset

/**
 * Updates all image-related state after a flip operation has produced new bitmaps.
 *
 * This helper snaps [flip] to 0, sets [imageOffset] to [prevImgOffset], replaces [image]
 * with [flippedImage], optionally updates [pathsImage] with [flippedPathsImage], and resets
 * [imageScaleOffset] to [Offset.Zero].
 *
 * @param prevImgOffset The image offset to set after flipping.
 * @param flippedImage The new flipped main image bitmap.
 * @param flippedPathsImage Optional new flipped paint-layer bitmap.
 */
suspend fun EditorState.flipImage(
    prevImgOffset: Offset,
    flippedImage: Bitmap,
    flippedPathsImage: Bitmap?
) {
    // The new bitmap already carries the flip, so the flip value goes back to 0 at once instead of
    // animating.
    flip.snapTo(0f)
    imageOffset.snapTo(prevImgOffset)
    image.value = flippedImage
    // A null paint layer leaves the current pathsImage unchanged.
    flippedPathsImage?.let { pathsImage.value = it }
    imageScaleOffset.value = Offset.Zero
}
