/*
 * Passes a pointer drag offset, unchanged, to the editor state's crop resizing, tagged with the
 * top edge side.
 */
package velrenex.media.editor.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

import velrenex.media.editor.EditorState

suspend fun PointerInputScope.topEdgeResize(
    editorState: EditorState,
    dragAmount: Offset
) {
    editorState.resizeCropUi(CropSide.Top, dragAmount)
}
