package velrenex.media.editor

import androidx.compose.ui.geometry.Offset

/**
 * Suspends the coroutine until the image offset animates to the given value.
 *
 * @param imageOffsetValue The target image offset.
 */
suspend fun EditorState.animateImageOffset(imageOffsetValue: Offset) =
    imageOffset.animate(imageOffsetValue)
