/*
 * Holds the chosen shape, its size, an optional fill and a snapping flag.
 */
package velrenex.media.editor

data class ShapesState(
    val shapeType: ShapeType,
    val size: Float,
    val fillType: FillType?,
    val allowSnap: Boolean = true
)
