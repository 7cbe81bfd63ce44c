/*
 * Suspends while cropOffset animates back to Offset.Zero, the unshifted crop position.
 */
package velrenex.media.editor

import androidx.compose.ui.geometry.Offset

suspend fun EditorState.animateCropOffsetToZero() = cropOffset.animate(Offset.Zero)
