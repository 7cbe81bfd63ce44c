/*
 * Reports a scale change to the editor state, tagged with the bottom-right crop corner side.
 */
package velrenex.media.editor.components

import androidx.compose.ui.input.pointer.PointerInputScope

import velrenex.media.editor.EditorState

suspend fun PointerInputScope.bottomRightCornerScale(editorState: EditorState) {
    editorState.onScaleChange(CropSide.BottomRight)
}
