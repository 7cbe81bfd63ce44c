/*
 * Draws the color button for one list index by looking the color up in the held list and passing
 * on the selected color and change callback.
 */
package velrenex.media.editor.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private class ColorBar2Item(
    private val items: List<Color>,
    private val selectedColor: Color,
    private val onChange: (Color) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this lookup throws.
        val item = items[index]
        ColorButton(item, selectedColor, onChange = onChange)
    }
}
