/*
 * A single-colour callback that stores the picked colour and enables the tick in one call, without
 * touching any offset.
 */
package velrenex.media.editor.components.bottomsheet

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

private class SelectColorAndEnableTick(
    val selectedColor: MutableState<Color>,
    val tickIconEnabled: MutableState<Boolean>,
) : (Color) -> Unit {
    override fun invoke(color: Color) {
        selectedColor.value = color
        tickIconEnabled.value = true
    }
}
