/*
 * Function object that forwards each selected editor type to the editor state.
 */
package velrenex.media.editor

class ChangeEditorAction(
    private val state: MediaEditorState
) : (EditorType) -> Unit {
    override fun invoke(editorType: EditorType) =
        state.changeEditor(editorType)
}
