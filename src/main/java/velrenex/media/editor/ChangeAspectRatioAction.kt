/*
 * Function object that forwards each chosen aspect ratio to the editor state.
 */
package velrenex.media.editor

class ChangeAspectRatioAction(
    private val state: MediaEditorState
) : (AspectRatio) -> Unit {
    override fun invoke(aspectRatio: AspectRatio) =
        state.changeAspectRatio(aspectRatio)
}
