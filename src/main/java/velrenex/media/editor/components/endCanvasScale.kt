/*
 * Ends a canvas scale gesture, passing the editor state's current image size.
 */
package velrenex.media.editor.components

import velrenex.media.editor.EditorState

internal suspend fun endCanvasScale(editorState: EditorState) {
    editorState.onCanvasScaleEnd(
        editorState.currentImageSize.value,
    )
}
