/*
 * Function object that passes a text tool and font together to the editor state.
 */
package velrenex.media.editor

class ChangeTextStyleAction(
    private val state: MediaEditorState
) : (TextTool, TextFont) -> Unit {
    override fun invoke(textTool: TextTool, textFont: TextFont) =
        state.changeTextStyle(textTool, textFont)
}
