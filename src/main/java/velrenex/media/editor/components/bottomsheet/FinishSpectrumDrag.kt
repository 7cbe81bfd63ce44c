/*
 * Ends a spectrum drag in one (Color, Offset) call: it commits the final colour and circle
 * position, clears the dragging flag and enables the tick, so all four states change together.
 */
package velrenex.media.editor.components.bottomsheet

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

private class FinishSpectrumDrag(
    val selectedColor: MutableState<Color>,
    val spectrumColorCircleOffset: MutableState<Offset>,
    val spectrumCircleDragging: MutableState<Boolean>,
    val tickIconEnabled: MutableState<Boolean>,
) : (Color, Offset) -> Unit {
    override fun invoke(color: Color, offset: Offset) {
        selectedColor.value = color
        spectrumColorCircleOffset.value = offset
        spectrumCircleDragging.value = false
        tickIconEnabled.value = true
    }
}
