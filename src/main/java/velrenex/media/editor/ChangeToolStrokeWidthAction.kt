/*
 * Function object that forwards each new tool stroke width to the editor state.
 */
package velrenex.media.editor

class ChangeToolStrokeWidthAction(
    private val state: MediaEditorState
) : (Float) -> Unit {
    override fun invoke(value: Float) =
        state.changeToolStrokeWidth(value)
}
