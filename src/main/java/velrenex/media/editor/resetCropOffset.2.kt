package velrenex.media.editor

import androidx.compose.ui.geometry.Offset

/**
 * Same effect as animateCropOffsetToZero: moves the crop back to the origin.
 */
suspend fun EditorState.resetCropOffset() = cropOffset.animate(Offset.Zero)
