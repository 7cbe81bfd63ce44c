/*
 * Animates the crop size from the editor's current value to cropState's.
 */
package velrenex.media.editor

suspend fun animateCropSizeToState(viewModel: EditorViewModel, cropState: ImageUiState) {
    animate(
        viewModel.editorState.value.cropSize,
        cropState.cropSize
    )
}
