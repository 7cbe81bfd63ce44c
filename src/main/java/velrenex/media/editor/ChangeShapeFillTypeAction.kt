/*
 * Function object that forwards each selected shape fill type to the editor state.
 */
package velrenex.media.editor

class ChangeShapeFillTypeAction(
    private val state: MediaEditorState
) : (FillType) -> Unit {
    override fun invoke(fillType: FillType) =
        state.changeShapeFillType(fillType)
}
