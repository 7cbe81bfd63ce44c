/*
 * Draws one color button for a list index, with the enabled flag passed through, and follows it
 * with fixed spacing.
 */
package velrenex.media.editor.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

private class ColorBar3Item(
    private val items: List<Color>,
    private val selectedColor: Color,
    private val enabled: Boolean,
    private val onChange: (Color) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this lookup throws.
        val item = items[index]
        ColorButton(item, selectedColor, enabled = enabled, onChange = onChange)
        // Every item ends with this 16 dp gap, including the last one, so the trailing edge also
        // gets the gap.
        Spacer(Modifier.size(16.dp))
    }
}
