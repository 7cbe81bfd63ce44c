/*
 * Draws an editable single-headed arrow with three draggable handles on top. The canvas strokes
 * the arrow path in the given colour and width. It then draws a dashed white guide line through
 * the points from points.toList(). Each handle is a 24 dp box centred on point1, point2 or point3.
 * Dragging a handle sends its drag delta to onResize, tagged ShapeSide.Top, Center or Bottom, and
 * releasing it calls onResizeEnd. The composable keeps no state, so nothing moves until the caller
 * applies the deltas and passes new points.
 */
package velrenex.media.editor.components.shapes

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import velrenex.media.editor.utils.ktx.dpToPx

@Composable
fun SingleHeadArrow(
    points: ArrowPoints,
    color: Color,
    strokeWidth: Float,
    onResize: (ShapeSide, Offset) -> Unit,
    onResizeEnd: () -> Unit,
) {
    // Compose stroke for rendering
    val stroke = Stroke(
        width = strokeWidth,
        cap = StrokeCap.Round,
        join = StrokeJoin.Round,
    )
    // The guide line keeps this fixed 1.5 dp width whatever strokeWidth is, and its dashes run 10
    // px on, 20 px off.
    val strokeDashed = Stroke(
        width = 1.5.dp.dpToPx(),
        cap = StrokeCap.Round,
        join = StrokeJoin.Round,
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 20f), 0f)
    )

    Canvas(modifier = Modifier.fillMaxSize()) {
        val arrowPath = Path()
        // The head size is a constant 60 that does not scale with strokeWidth.
        arrowPath.addSingleHeadArrow(points = points, arrowSize = 60f)

        drawPath(arrowPath, color, style = stroke)

        val connectingLinePaths = Path()
        connectingLinePaths.connectingLine(points.toList())
        // This is drawn after the arrow, so the dashed guide sits over it.
        drawPath(connectingLinePaths, Color.White, style = strokeDashed)
    }

    val handlerSize = 24.dp
    // The handle size is converted to pixels once for the offset maths, so at density 2 it is 48
    // px.
    val handlerSizePx = with(LocalDensity.current) { handlerSize.toPx() }

    Box(
        modifier = Modifier
            .size(handlerSize)
            .offset {
                // Subtracting half the handle size centres the box on the point, so point (100,
                // 200) with a 48 px handle puts the box at (76, 176), and toInt truncates any
                // fraction.
                IntOffset(
                    (points.point1.x - handlerSizePx / 2).toInt(),
                    (points.point1.y - handlerSizePx / 2).toInt()
                )
            }
            .drawBehind { drawShapeHandler() }
            .pointerInput(Unit) {
                detectDragGestures(
                    onDragEnd = onResizeEnd,
                ) { change, dragAmount ->
                    change.consume()
                    // dragAmount is the movement since the previous drag event, not the total
                    // since the drag began.
                    onResize(
                        ShapeSide.Top,
                        dragAmount
                    )
                }
            },
    )

    Box(
        modifier = Modifier
            .size(handlerSize)
            .offset {
                IntOffset(
                    (points.point2.x - handlerSizePx / 2).toInt(),
                    (points.point2.y - handlerSizePx / 2).toInt()
                )
            }
            .drawBehind { drawShapeHandler() }
            .pointerInput(Unit) {
                detectDragGestures(
                    onDragEnd = onResizeEnd,
                ) { change, dragAmount ->
                    change.consume()
                    // The middle handle on point2 reports as Center.
                    onResize(
                        ShapeSide.Center,
                        dragAmount
                    )
                }
            },
    )

    Box(
        modifier = Modifier
            .size(handlerSize)
            .offset {
                IntOffset(
                    (points.point3.x - handlerSizePx / 2).toInt(),
                    (points.point3.y - handlerSizePx / 2).toInt()
                )
            }
            .drawBehind { drawShapeHandler() }
            .pointerInput(Unit) {
                detectDragGestures(
                    onDragEnd = onResizeEnd,
                ) { change, dragAmount ->
                    change.consume()
                    // The handle on point3 reports as Bottom.
                    onResize(
                        ShapeSide.Bottom,
                        dragAmount
                    )
                }
            },
    )
}
