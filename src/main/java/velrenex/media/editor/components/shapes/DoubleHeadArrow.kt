/*
 * Draws a three-point arrow and lets the user drag each point. A full-size canvas strokes the
 * arrow, then a dashed white guide line through the points. Three handles are centered on point1,
 * point2 and point3. Dragging a handle sends only the movement delta to onResize, tagged Top,
 * Center or Bottom, and calls onResizeEnd when the drag stops. Nothing here changes the points, so
 * the caller must apply each delta and pass new points back for the shape to move.
 */
package velrenex.media.editor.components.shapes

import android.graphics.PointF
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

/**
 * The order sets the guide line's route: point1 to point2 to point3.
 */
fun ArrowPoints.toList(): List<PointF> = listOf(point1, point2, point3)

@Composable
fun DoubleHeadArrow(
    points: ArrowPoints,
    color: Color,
    strokeWidth: Float,
    onResize: (side: ShapeSide, offset: Offset) -> Unit,
    onResizeEnd: () -> Unit,
) {

    // Round caps and joins keep the arrow's ends and bends smooth at any stroke width.
    val strokeStyle = Stroke(
        width = strokeWidth, cap = StrokeCap.Round, join = StrokeJoin.Round
    )

    // The dash intervals alternate 10px drawn and 20px skipped, and the 1.5dp width does not
    // depend on strokeWidth.
    val connectionStrokeStyle = Stroke(
        width = 1.5.dp.dpToPx(),
        cap = StrokeCap.Round,
        join = StrokeJoin.Round,
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(10F, 20F), 0F)
    )

    // Canvas for the arrow and its connecting line
    Canvas(modifier = Modifier.fillMaxSize()) {

        // The double head arrow
        Path().apply {
            addDoubleHeadArrow(points, 60F)
            drawPath(
                this, color, style = strokeStyle
            )
        }

        // The line that connects the three points
        Path().apply {
            // This is drawn after the arrow, so the dashed line shows on top of it.
            connectingLine(points.toList())
            drawPath(
                this, Color.White, style = connectionStrokeStyle
            )
        }

    }

    val handlerSize = 24.dp
    val handlerSizePx = with(LocalDensity.current) { handlerSize.toPx() }

    //    Handle for the first point
    Box(modifier = Modifier
        .size(handlerSize)
        .offset {
            // Subtracting half the handle size centers the box on the point. At density 2 the
            // handle is 48px, so a point at (100, 200) gives offset (76, 176).
            IntOffset((points.point1.x - handlerSizePx / 2).toInt(),
                (points.point1.y - handlerSizePx / 2).toInt())
        }
        .drawBehind { drawShapeHandler() }
        .pointerInput(Unit) {
            // Keyed on Unit, so the detector keeps running across recompositions. Without that, a
            // drag in progress would restart each time the points move.
            detectDragGestures(onDragEnd = onResizeEnd) { change, dragAmount ->
                change.consume()

                // The amount passed is the change since the last drag event, not an absolute
                // position.
                onResize(
                    ShapeSide.Top, dragAmount
                )
            }
        })

    //    Handle for the middle point
    Box(modifier =Modifier
        .size(handlerSize)
        .offset {
            IntOffset((points.point2.x - handlerSizePx / 2).toInt(),
                (points.point2.y - handlerSizePx / 2).toInt())
        }
        .drawBehind { drawShapeHandler() }
        .pointerInput(Unit) {
            detectDragGestures(onDragEnd = onResizeEnd) { change, dragAmount ->
                change.consume()

                onResize(
                    ShapeSide.Center, dragAmount
                )
            }
        })

    //    Handle for the third point
    Box(modifier =Modifier
        .size(handlerSize)
        .offset {
            IntOffset((points.point3.x - handlerSizePx / 2).toInt(),
                (points.point3.y - handlerSizePx / 2).toInt())
        }
        .drawBehind { drawShapeHandler() }
        .pointerInput(Unit) {
            detectDragGestures(onDragEnd = onResizeEnd) { change, dragAmount ->
                change.consume()

                onResize(
                    ShapeSide.Bottom, dragAmount
                )
            }
        })

}
