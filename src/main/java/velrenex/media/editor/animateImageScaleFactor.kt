package velrenex.media.editor

/**
 * Suspends the coroutine until the image scale factor animates to the given value.
 *
 * @param newImgScaleFactor The target scale factor.
 */
suspend fun EditorState.animateImageScaleFactor(newImgScaleFactor: Float) =
    imageScaleFactor.animate(newImgScaleFactor)

/**
 * Suspends until the scale factor reaches the value stored in imageUiState.
 */
internal suspend fun animateImageScaleFactor(state: EditorState, imageUiState: ImageUiState) =
    state.imageScaleFactor.animate(imageUiState.imageScaleFactor)

internal suspend fun EditorViewModel.animateImageScaleFactor(cropResetState: ImageUiState) {
    // Scale factor starts at the current value and ends at cropResetState's value.
    val current = editorState.value.imageScaleFactor
    animate(current, cropResetState.imageScaleFactor)
}
