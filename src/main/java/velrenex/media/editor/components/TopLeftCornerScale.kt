/*
 * Reports a scale change to the editor state, tagged with the top-left crop corner.
 */
package velrenex.media.editor.components

import androidx.compose.ui.input.pointer.PointerInputScope

import velrenex.media.editor.EditorState

suspend fun PointerInputScope.topLeftCornerScale(editorState: EditorState) {
    editorState.onScaleChange(CropSide.TopLeft)
}
