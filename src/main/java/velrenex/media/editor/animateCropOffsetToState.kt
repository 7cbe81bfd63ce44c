/*
 * Animates the crop offset from the editor's current value to cropState's.
 */
package velrenex.media.editor

suspend fun animateCropOffsetToState(viewModel: EditorViewModel, cropState: ImageUiState) {
    animate(
        viewModel.editorState.value.cropOffset,
        cropState.cropOffset
    )
}
