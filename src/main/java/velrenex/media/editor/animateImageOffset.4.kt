package velrenex.media.editor

internal suspend fun EditorViewModel.animateImageOffset(cropResetState: ImageUiState) {
    // Animates image offset from its current value toward cropResetState.imageOffset.
    val current = editorState.value.imageOffset
    animate(current, cropResetState.imageOffset)
}
