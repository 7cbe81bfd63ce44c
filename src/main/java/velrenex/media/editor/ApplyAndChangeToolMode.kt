/*
 * Commits any selected shape or text, then switches the editor to the given tool mode.
 */
package velrenex.media.editor

fun applyAndChangeToolMode(
    mediaEditorState: MediaEditorState,
    tab: ToolMode
) {
    if (mediaEditorState.selectedShape != null || mediaEditorState.selectedTextState != null) {
        if (mediaEditorState.shapesVisible) {
            mediaEditorState.applyShape()
        } else {
            // With shapes hidden, text is applied only while text edit mode is on.
            if (mediaEditorState.textEditMode) {
                mediaEditorState.applyText()
            }
        }
    }

    mediaEditorState.changeToolMode(tab)
}
