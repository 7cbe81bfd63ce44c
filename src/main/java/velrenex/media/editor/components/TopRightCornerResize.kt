/*
 * Passes a pointer drag offset, unchanged, to the editor state's crop resizing, tagged with the
 * top-right corner side.
 */
package velrenex.media.editor.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

import velrenex.media.editor.EditorState

suspend fun PointerInputScope.topRightCornerResize(
    editorState: EditorState,
    dragAmount: Offset
) {
    editorState.resizeCropUi(CropSide.TopRight, dragAmount)
}
