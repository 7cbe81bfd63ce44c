/*
 * Forwards a canvas pinch-zoom gesture to the editor state, adding the current image size read at
 * call time.
 */
package velrenex.media.editor.components

import androidx.compose.ui.geometry.Offset
import velrenex.media.editor.EditorState

internal suspend fun applyCanvasScale(
    editorState: EditorState,
    centroid: Offset,
    pan: Offset,
    zoom: Float
) {
    editorState.onCanvasScale(
        centroid,
        pan,
        zoom,
        editorState.currentImageSize.value
    )
}
