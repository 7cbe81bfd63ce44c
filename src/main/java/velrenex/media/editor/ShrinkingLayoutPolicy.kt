/*
 * A single child keeps its natural height and is scaled only downward, then centered in a layout
 * that always takes the full offered size.
 */
package velrenex.media.editor

import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

// Measures the first child with unbounded height, scales it down to fit the available height and centers it.
internal object ShrinkingLayoutPolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Lifting the height cap lets the child report its natural height; width stays capped.
        val placeable = measurables
            .first()
            .measure(
                constraints.copy(
                    minWidth = 0,
                    minHeight = 0,
                    maxHeight = Int.MAX_VALUE,
                )
            )
        // Example: a child 800 tall with 400 available gets scale 0.5, while shorter children stay
        // at 1 and are never enlarged.
        val scale =
            if (placeable.height > constraints.maxHeight) {
                constraints.maxHeight.toFloat() / placeable.height
            } else {
                1f
            }
        // Offsets use the scaled size: a 600x800 child in 1000x400 gives x = (1000 - 300) / 2 =
        // 350, y = 0.
        val x = ((constraints.maxWidth - (placeable.width * scale)) / 2f).toInt()
        val y = ((constraints.maxHeight - (placeable.height * scale)) / 2f).toInt()
        return layout(constraints.maxWidth, constraints.maxHeight) {
            placeable.placeWithLayer(x, y) {
                scaleX = scale
                scaleY = scale
                // A top-left origin keeps the offsets above as the visible corner.
                transformOrigin = TransformOrigin(0f, 0f)
            }
        }
    }
}
