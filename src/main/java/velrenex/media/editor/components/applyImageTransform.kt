/*
 * Passes a gesture's centroid, pan and zoom to the editor state's image transform handler,
 * suspending until it returns.
 */
package velrenex.media.editor.components

import androidx.compose.ui.geometry.Offset
import velrenex.media.editor.EditorState

internal suspend fun applyImageTransform(
    editorState: EditorState,
    centroid: Offset,
    pan: Offset,
    zoom: Float
) {
    editorState.onImageTransform(
        centroid,
        pan,
        zoom,
    )
}
