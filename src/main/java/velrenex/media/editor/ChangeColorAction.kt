/*
 * Function object that applies a chosen color to the editor state and raises a shared flag.
 */
package velrenex.media.editor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class ChangeColorAction(
    private val state: MediaEditorState,
    private val isColorChangedOrHighlighterClicked: MutableState<Boolean>
) : (Color) -> Unit {
    override fun invoke(color: Color) {
        state.changeColor(color)
        // The flag is set on every call, even when the color matches the current one.
        isColorChangedOrHighlighterClicked.value = true
    }
}
