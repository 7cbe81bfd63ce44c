package velrenex.media.editor

internal suspend fun EditorViewModel.animateCenterPosition(cropResetState: ImageUiState) {
    // Center position is read once here, then animated toward cropResetState's value.
    val current = editorState.value.centerPosition
    animate(current, cropResetState.centerPosition)
}
