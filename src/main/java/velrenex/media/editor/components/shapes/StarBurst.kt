/*
 * Draws an editable star-burst shape with its control handles. A canvas builds the burst path from
 * the requested size and the tip point, while three drag handles and a rotation handle pass
 * gestures back through callbacks. The composable keeps no state of its own: the caller owns size
 * and points, applies the resize and rotate deltas it receives, and recomposes with the new
 * values.
 */
package velrenex.media.editor.components.shapes

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import velrenex.media.editor.FillType

@Composable
fun StarBurst(
    size: Size,
    points: StarBurstPoints,
    color: Color,
    strokeWidth: Float,
    fillType: FillType,
    onResize: (ShapeSide, Offset) -> Unit,
    onRotate: (Float) -> Unit,
    onRotateEnd: () -> Unit,
) {
    ExpandingLayout {
        // Always zero here and passed straight into addBurstShape as its fifth argument.
        val isBelowAxis = 0
        val half = points.size.height / 2
        val density = LocalDensity.current
        val heightDp = with(density) { size.height.toDp() }

        val widthDp = with(density) { size.width.toDp() }
        val containerSize = DpSize(widthDp, heightDp)
        val handleSize = 24.dp
        // The handle size in pixels, used below to center each handle on its anchor point.
        val handleSizePx = with(density) { handleSize.toPx() }

        val paintStyle = Stroke(
            width = strokeWidth,
            cap = StrokeCap.Round,
            join = StrokeJoin.Round
        )

        Box {
            Box(Modifier.offset {
                // This works out to 0.35 of half the height, so a height of 200 px gives half 100
                // and r = 35 px. It reuses the 1.35 factor that is passed to addBurstShape.
                val r = (half * 1.35f - half).toInt()
                IntOffset(0, r)
            }) {
                RotationHandle(points.size.width, 0f, onRotate, onRotateEnd)
            }
            // Burst geometry is derived from the requested size, not the canvas draw size
            Canvas(Modifier.size(containerSize)) {
                // For a size of 300×200 the center is (150, 100), and the radii passed are 200 and
                // about 133, which is two thirds of each dimension.
                val center = Offset(size.width / 2, size.height / 2)
                val shape = Path()
                shape.addBurstShape(
                    center,
                    size.width / 1.5f,
                    size.height / 1.5f,
                    points.tipPoint,
                    isBelowAxis,
                    1.35f
                )
                drawPath(shape, color, style = paintStyle)
                // The stroke is always drawn. A filled pass in the same color is added only for
                // FillType.Fill.
                if (fillType == FillType.Fill) {
                    drawPath(shape, color)
                }
            }

            // Left handle. Its y of height/2 − handle/2 centers it vertically: a height of 200 and
            // a 48 px handle give 76.
            Box(
                Modifier
                    .size(handleSize)
                    .offset { IntOffset(0, (points.size.height / 2 - handleSizePx / 2).toInt()) }
                    .drawBehind { drawShapeHandler() }
                    .pointerInput(Unit) {
                        detectDragGestures { change, dragAmount ->
                            change.consume()
                            onResize(ShapeSide.TopLeft, dragAmount)
                        }
                    })

            // Right handle. Its x of width − handle size lines its right edge up with the width of
            // points.
            Box(
                Modifier
                    .size(handleSize)
                    .offset { IntOffset((points.size.width - handleSizePx).toInt(), (points.size.height / 2 - handleSizePx / 2).toInt()) }
                    .drawBehind { drawShapeHandler() }
                    .pointerInput(Unit) {
                        detectDragGestures { change, dragAmount ->
                            change.consume()
                            onResize(ShapeSide.TopRight, dragAmount)
                        }
                    })

            // Subtracting half the handle size on both axes centers this handle on tipPoint, so
            // dragging it reports Bottom deltas.
            Box(
                Modifier
                    .size(handleSize)
                    .offset { IntOffset((points.tipPoint.x - handleSizePx /2).toInt(), (points.tipPoint.y - handleSizePx /2).toInt()) }
                    .drawBehind { drawShapeHandler() }
                    .pointerInput(Unit) {
                        detectDragGestures { change, dragAmount ->
                            change.consume()
                            onResize(ShapeSide.Bottom, dragAmount)
                        }
                    })
        }
    }
}
