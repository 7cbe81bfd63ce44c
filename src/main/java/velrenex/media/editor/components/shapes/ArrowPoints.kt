/*
 * Holds the three positions that define an arrow's shape.
 */
package velrenex.media.editor.components.shapes

import android.graphics.PointF

data class ArrowPoints(
    val point1: PointF = PointF(0F, 0F),
    val point2: PointF = PointF(0F, 0F),
    val point3: PointF = PointF(0F, 0F),
)
