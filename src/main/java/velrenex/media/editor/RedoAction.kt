/*
 * Function object that calls the editor state's redo, taking no arguments.
 */
package velrenex.media.editor

class RedoAction(
    private val state: MediaEditorState
) : () -> Unit {
    override fun invoke() =
        state.redo()
}
