/*
 * Animates the image scale factor from the editor's current value to cropState's.
 */
package velrenex.media.editor

suspend fun animateImageScaleFactorToState(viewModel: EditorViewModel, cropState: ImageUiState) {
    animate(
        viewModel.editorState.value.imageScaleFactor,
        cropState.imageScaleFactor
    )
}
