package velrenex.media.editor

import androidx.compose.ui.geometry.Offset

/**
 * Suspends the coroutine until the crop offset animates back to [Offset.Zero].
 */
suspend fun EditorState.resetCropOffset() =
    cropOffset.animate(Offset.Zero)
