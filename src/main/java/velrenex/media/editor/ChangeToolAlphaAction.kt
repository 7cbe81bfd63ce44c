/*
 * Function object that forwards each new tool alpha value to the editor state.
 */
package velrenex.media.editor

class ChangeToolAlphaAction(
    private val state: MediaEditorState
) : (Float) -> Unit {
    override fun invoke(value: Float) =
        state.changeToolAlpha(value)
}
