/*
 * Function object that calls the editor state's reset, taking no arguments.
 */
package velrenex.media.editor

class ResetAction(
    private val state: MediaEditorState
) : () -> Unit {
    override fun invoke() =
        state.reset()
}
