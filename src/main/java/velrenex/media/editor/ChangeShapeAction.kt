/*
 * Function object that forwards each selected shape type to the editor state.
 */
package velrenex.media.editor

class ChangeShapeAction(
    private val state: MediaEditorState
) : (ShapeType) -> Unit {
    override fun invoke(shapeType: ShapeType) =
        state.changeShape(shapeType)
}
