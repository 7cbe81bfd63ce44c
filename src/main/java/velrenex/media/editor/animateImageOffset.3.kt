package velrenex.media.editor

import androidx.compose.ui.geometry.Offset

/**
 * Suspends until the image offset reaches the given value.
 */
suspend fun EditorState.animateImageOffset(imageOffsetValue: Offset) = imageOffset.animate(imageOffsetValue)
