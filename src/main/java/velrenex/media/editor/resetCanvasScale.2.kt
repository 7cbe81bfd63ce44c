package velrenex.media.editor

internal suspend fun EditorViewModel.resetCanvasScale() {
    // Starts from the scale read at call time and ends at 1f.
    val current = editorState.value.canvasScale
    animate(current, 1f)
}
