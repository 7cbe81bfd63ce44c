/*
 * Draws one color button for a list index, followed by a 16 dp gap. It also attaches a position
 * listener, so the button for the first default color writes its x offset into the shared
 * firstItemXOffset state.
 */
package velrenex.media.editor.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp

private class ColorBar4Item(
    private val items: List<Color>,
    private val selectedColor: Color,
    private val enabled: Boolean,
    private val onChange: (Color) -> Unit,
    private val firstItemXOffset: MutableIntState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // The listener is keyed on the item's color, so the same object is reused across
        // recompositions until that color changes.
        val listener = remember(item) { FirstItemPositionListener(item, firstItemXOffset) }
        // Every button gets the listener, but only the one showing the first default color writes
        // to the state.
        val modifier = Modifier.onGloballyPositioned(listener)
        ColorButton(item, selectedColor, modifier, enabled, onChange)
        Spacer(Modifier.size(16.dp))
    }
}
