/*
 * Function object that calls the editor state's flip, taking no arguments.
 */
package velrenex.media.editor

class FlipAction(
    private val state: MediaEditorState
) : () -> Unit {
    override fun invoke() =
        state.flip()
}
