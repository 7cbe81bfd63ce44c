/*
 * Passes a pointer drag offset, unchanged, to the editor state's crop resizing, tagged with the
 * top-left corner side.
 */
package velrenex.media.editor.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

import velrenex.media.editor.EditorState

suspend fun PointerInputScope.topLeftCornerResize(
    editorState: EditorState,
    dragAmount: Offset
) {
    editorState.resizeCropUi(CropSide.TopLeft, dragAmount)
}
