/*
 * Animates the image offset from the editor's current value to cropState's.
 */
package velrenex.media.editor

suspend fun animateImageOffsetToState(viewModel: EditorViewModel, cropState: ImageUiState) {
    animate(
        viewModel.editorState.value.imageOffset,
        cropState.imageOffset
    )
}
