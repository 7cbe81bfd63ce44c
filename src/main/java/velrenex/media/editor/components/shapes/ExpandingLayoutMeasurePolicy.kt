/*
 * Measures the first child with all size limits removed, so it takes its natural size whatever the
 * parent allows, then reports exactly that size and places the child at the top-left.
 */
package velrenex.media.editor.components.shapes

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

internal object ExpandingLayoutMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // first() throws on empty content, and any children after the first are never measured or
        // placed.
        val placeable = measurables.first()
            .measure(
                constraints.copy(
                    minWidth = 0,
                    maxWidth = Constraints.Infinity,
                    minHeight = 0,
                    maxHeight = Constraints.Infinity
                )
            )
        return layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }
}
