/*
 * Reports a scale change to the editor state, tagged with the top crop edge.
 */
package velrenex.media.editor.components

import androidx.compose.ui.input.pointer.PointerInputScope

import velrenex.media.editor.EditorState

suspend fun PointerInputScope.topEdgeScale(editorState: EditorState) {
    editorState.onScaleChange(CropSide.Top)
}
