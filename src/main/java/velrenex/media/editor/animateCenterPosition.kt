package velrenex.media.editor

import androidx.compose.ui.geometry.Offset

/**
 * Suspends the coroutine until the center position animates to the given offset.
 *
 * @param center The target center position.
 */
suspend fun EditorState.animateCenterPosition(center: Offset) =
    centerPosition.animate(center)

internal suspend fun EditorViewModel.animateCenterPosition(cropResetState: ImageUiState) {
    // Center position is read once here, then animated toward cropResetState's value.
    val current = editorState.value.centerPosition
    animate(current, cropResetState.centerPosition)
}
