/*
 * Animates the current crop offset toward the crop offset held in the reset state.
 */
package velrenex.media.editor

internal suspend fun EditorViewModel.animateCropOffset(cropResetState: ImageUiState) {
    val current = editorState.value.cropOffset
    animate(current, cropResetState.cropOffset)
}
