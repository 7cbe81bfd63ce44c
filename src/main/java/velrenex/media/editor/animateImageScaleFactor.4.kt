package velrenex.media.editor

internal suspend fun EditorViewModel.animateImageScaleFactor(cropResetState: ImageUiState) {
    // Scale factor starts at the current value and ends at cropResetState's value.
    val current = editorState.value.imageScaleFactor
    animate(current, cropResetState.imageScaleFactor)
}
