package velrenex.media.editor

import androidx.compose.ui.geometry.Offset

/**
 * Suspends the coroutine until the image offset animates to the given value.
 *
 * @param imageOffsetValue The target image offset.
 */
suspend fun EditorState.animateImageOffset(imageOffsetValue: Offset) =
    imageOffset.animate(imageOffsetValue)

/**
 * Suspends until the offset reaches the offset stored in imageUiState.
 */
internal suspend fun animateImageOffset(state: EditorState, imageUiState: ImageUiState) =
    state.imageOffset.animate(imageUiState.imageOffset)

internal suspend fun EditorViewModel.animateImageOffset(cropResetState: ImageUiState) {
    // Animates image offset from its current value toward cropResetState.imageOffset.
    val current = editorState.value.imageOffset
    animate(current, cropResetState.imageOffset)
}
