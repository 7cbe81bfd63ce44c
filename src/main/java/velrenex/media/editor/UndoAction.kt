/*
 * Function object that calls the editor state's undo, taking no arguments.
 */
package velrenex.media.editor

class UndoAction(
    private val state: MediaEditorState
) : () -> Unit {
    override fun invoke() =
        state.undo()
}
