/*
 * Function object that calls the editor state's rotate, taking no arguments.
 */
package velrenex.media.editor

class RotateAction(
    private val state: MediaEditorState
) : () -> Unit {
    override fun invoke() =
        state.rotate()
}
