package velrenex.media.editor

/**
 * Suspends until the scale factor reaches the value stored in imageUiState.
 */
internal suspend fun animateImageScaleFactor(state: EditorState, imageUiState: ImageUiState) =
    state.imageScaleFactor.animate(imageUiState.imageScaleFactor)
