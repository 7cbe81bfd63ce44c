/*
 * A (Color, Offset) callback that stores the colour and circle offset; unlike FinishSpectrumDrag,
 * it leaves the dragging flag and tick state untouched.
 */
package velrenex.media.editor.components.bottomsheet

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

private class SelectColorAndOffset(
    val selectedColor: MutableState<Color>,
    val spectrumColorCircleOffset: MutableState<Offset>,
) : (Color, Offset) -> Unit {
    override fun invoke(color: Color, offset: Offset) {
        selectedColor.value = color
        spectrumColorCircleOffset.value = offset
    }
}
