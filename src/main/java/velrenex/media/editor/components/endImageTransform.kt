/*
 * Tells the editor state that an image transform gesture has ended.
 */
package velrenex.media.editor.components

import velrenex.media.editor.EditorState

internal suspend fun endImageTransform(editorState: EditorState) {
    editorState.onImageTransformEnd()
}
