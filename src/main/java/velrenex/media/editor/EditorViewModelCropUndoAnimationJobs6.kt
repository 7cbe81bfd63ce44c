package velrenex.media.editor

/**
 * Suspends until the image scale factor reaches the undo target.
 */
suspend fun cropUndoAnimationJobs6(viewModel: EditorViewModel, cropState: ImageUiState) {
    animate(
        viewModel.editorState.value.imageScaleFactor,
        cropState.imageScaleFactor
    )
}
