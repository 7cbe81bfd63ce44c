/*
 * Delegates the initial canvas size and position calculation to the editor state.
 */
package velrenex.media.editor.components

import velrenex.media.editor.EditorState

internal suspend fun calculateInitialCanvasSizeAndPosition(editorState: EditorState) {
    editorState.initialCanvasSizeAndPositionCalculation()
}
