/*
 * The narrowest colour callback: it writes only the colour and leaves tick and offset state as
 * they are.
 */
package velrenex.media.editor.components.bottomsheet

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

private class SelectColorOnly(
    val selectedColor: MutableState<Color>,
) : (Color) -> Unit {
    override fun invoke(color: Color) {
        selectedColor.value = color
    }
}
