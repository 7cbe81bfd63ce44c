/*
 * Tracks which confirmation dialog, if any, is showing, as two Compose state values that each
 * method below sets together.
 */
package velrenex.media.editor

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import velrenex.media.editor.components.DialogType

class DialogState {
    val isVisible = mutableStateOf(false)
    val dialogType: MutableState<DialogType?> = mutableStateOf(null)

    fun showDiscard() {
        isVisible.value = true
        dialogType.value = DialogType.DISCARD
    }

    fun showReset() {
        isVisible.value = true
        dialogType.value = DialogType.RESET
    }

    /**
     * Resets the type along with visibility, so no stale dialog type remains after closing.
     */
    fun hide() {
        isVisible.value = false
        dialogType.value = null
    }
}
