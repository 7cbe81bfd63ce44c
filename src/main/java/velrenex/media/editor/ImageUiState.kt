/*
 * Holds an immutable snapshot of an image editor's crop geometry, image offset, scale, aspect
 * ratio, flip, rotation and a list of Transformations values.
 */
package velrenex.media.editor

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import velrenex.media.editor.utils.ktx.Transformations

/**
 * As a data class with only val fields, it is changed by copy() with new values, and two states
 * compare equal when every field matches.
 */
data class ImageUiState (
    val cropRectangle: Rect,
    val cropSize: Size,
    val cropOffset: Offset,
    val imageOffset: Offset,
    val imageScaleFactor: Float,
    val centerPosition: Offset,
    val currentImageSize: Size,
    val aspectRatio: AspectRatio,
    val flip: Float,
    val rotation: Int,
    val imageTransformedSequence: List<Transformations>

)
