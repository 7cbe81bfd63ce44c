/*
 * Draws one entry of a lazy color row: the color at the given index becomes a ColorButton,
 * followed by a fixed 16dp spacer.
 */
package velrenex.media.editor.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// This is synthesized to implement the [LazyListScope.items] function body.
class ColorBarItemContent0(
    private val items: List<Color>,
    private val selectedColor: Color,
    private val onChange: (Color) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items or the lookup throws; every button gets the same
        // selectedColor and onChange callback.
        ColorButton(
            items[index],
            selectedColor = selectedColor,
            onChange = onChange
        )
        Spacer(
            modifier = Modifier.size(16.dp)
        )
    }
}
