package velrenex.media.editor.components.bottomsheet

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ColorChosenHandler(
    val scope: CoroutineScope,
    val bottomSheetHeight: MutableIntState,
    val onColorChosen: (Color) -> Unit,
) : (Color) -> Unit {
    override fun invoke(color: Color) {
        // Collapse the sheet first and report the colour once that job has completed.
        scope.launch {
            resetBottomSheetHeight(bottomSheetHeight)
        }.invokeOnCompletion {
            // Runs on cancellation too, so the colour is still reported if the 250 ms wait is cut
            // short.
            onColorChosen(color)
        }
    }
}
