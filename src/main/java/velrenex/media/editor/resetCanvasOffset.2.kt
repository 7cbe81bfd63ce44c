package velrenex.media.editor

import androidx.compose.ui.geometry.Offset

internal suspend fun EditorViewModel.resetCanvasOffset() {
    // Start value is read once here, so later state changes don't move it.
    val current = editorState.value.canvasOffset
    animate(current, Offset.Zero)
}
