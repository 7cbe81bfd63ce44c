package velrenex.media.editor

/**
 * Suspends until the offset reaches the offset stored in imageUiState.
 */
internal suspend fun animateImageOffset(state: EditorState, imageUiState: ImageUiState) =
    state.imageOffset.animate(imageUiState.imageOffset)
