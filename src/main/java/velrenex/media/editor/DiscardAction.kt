/*
 * Function object that calls the editor state's discard, taking no arguments.
 */
package velrenex.media.editor

class DiscardAction(
    private val state: MediaEditorState
) : () -> Unit {
    override fun invoke() =
        state.discard()
}
