package velrenex.media.editor

internal suspend fun EditorViewModel.animateCropSize(cropResetState: ImageUiState) {
    // Start is the current crop size, target comes from cropResetState.
    val current = editorState.value.cropSize
    animate(current, cropResetState.cropSize)
}
