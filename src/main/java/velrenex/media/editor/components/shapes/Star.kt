/*
 * Draws a five-pointed star outline on a Canvas sized to the shape, optionally filled, and
 * overlays a rotation handle and five draggable resize handles placed on the star's outer points.
 * Each handle position is computed in pixels from the shape size, converted to dp through the
 * current density, and shifted by half a handle so the handle is centred on its point. Drags are
 * not applied here. Each handle reports a ShapeSide and the drag delta to onResize, and rotation
 * goes to onRotate and onRotateEnd, so the caller keeps the size and angle state and recomposes
 * with a new shapeSize.
 */
package velrenex.media.editor.components.shapes

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import velrenex.media.editor.FillType
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * shapeSize and strokeWidth are both in pixels; the stroke width is passed straight to the outline
 * Stroke.
 */
@Composable
fun Star(
    shapeSize: Size,
    color: Color,
    strokeWidth: Float,
    fillType: FillType,
    onResize: (ShapeSide, Offset) -> Unit,
    onRotate: (Float) -> Unit,
    onRotateEnd: () -> Unit,
) {
    val density = LocalDensity.current
    val handleSize = 24.dp
    val handleRadius = 12.dp
    // Converting the pixel size to dp lets the Canvas occupy exactly shapeSize pixels at any
    // density.
    val dpSize = with(density) { DpSize(shapeSize.width.toDp(), shapeSize.height.toDp()) }
    // Only the width sets the radius, so with width 200 the points lie 100 px from center even if
    // the height differs. The top handle is placed at y 0, which equals center.y minus radius only
    // when height equals width.
    val radius = shapeSize.width / 2
    val center = shapeSize.center
    val stroke =
        Stroke(
            width = strokeWidth,
            cap = StrokeCap.Round,
            join = StrokeJoin.Round,
        )
    ExpandingLayout {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // RotationHandle receives the width in pixels and the rotation callbacks unchanged.
            RotationHandle(shapeSize.width, onRotate = onRotate, onRotateEnd = onRotateEnd)
            Canvas(modifier = Modifier.size(dpSize)) {
                // The path is rebuilt on every draw from shapeSize, so it always follows the
                // latest size.
                val path = Path()
                path.addStar(shapeSize)
                // The outline is drawn first with round caps and joins. The fill drawn after it
                // uses the same colour, so the filled star keeps the stroke's outer edge.
                drawPath(
                    path = path,
                    color = color,
                    style = stroke
                )
                if (fillType == FillType.Fill) {
                    drawPath(
                        path = path,
                        color = color,
                    )
                }
            }
            // Resize handles sit on the star's outer points, spaced PI / 5 apart starting from the top
            Box(
                modifier =
                Modifier
                    .size(handleSize)
                    .offset(
                        x = with(density) { shapeSize.width.toDp() / 2 } - handleRadius,
                        y = -handleRadius
                    )
                    .drawBehind { drawShapeHandler() }
                    .pointerInput(Unit) {
                        // Keyed on Unit, the detector starts once and keeps the onResize captured
                        // at that time across recompositions. consume() keeps the same drag from
                        // reaching other pointer handlers, and offset is the pixel delta since the
                        // previous event.
                        detectDragGestures(onDrag = { change, offset ->
                            change.consume()
                            onResize(ShapeSide.TopRight, offset)
                        })
                    }
            )
            // 8 * PI / 5 minus PI / 2 is 1.1 PI, with cos about -0.951 and sin about -0.309. For a
            // 200 px square this gives the upper-left point near (4.9, 69.1) px, reported as
            // TopLeft.
            Box(
                modifier =
                Modifier
                    .size(handleSize)
                    .offset(
                        x = with(density) { (center.x + cos(8 * PI / 5 - PI / 2).toFloat() * radius).toDp() } - handleRadius,
                        y = with(density) { (center.y + radius * sin(8 * PI / 5 - PI / 2).toFloat()).toDp() } - handleRadius
                    )
                    .drawBehind { drawShapeHandler() }
                    .pointerInput(Unit) {
                        detectDragGestures(onDrag = { change, offset ->
                            change.consume()
                            onResize(ShapeSide.TopLeft, offset)
                        })
                    }
            )
            // Subtracting PI / 2 makes angle 0 point straight up, since screen y grows downward.
            // Here -0.1 PI gives the upper-right point near (195.1, 69.1) px for a 200 px square.
            Box(
                modifier =
                Modifier
                    .size(handleSize)
                    .offset(
                        x = with(density) { (center.x + cos(2 * PI / 5 - PI / 2).toFloat() * radius).toDp() } - handleRadius,
                        y = with(density) { (center.y + radius * sin(2 * PI / 5 - PI / 2).toFloat()).toDp() } - handleRadius
                    )
                    .drawBehind { drawShapeHandler() }
                    .pointerInput(Unit) {
                        detectDragGestures(onDrag = { change, offset ->
                            change.consume()
                            onResize(ShapeSide.TopRight, offset)
                        })
                    }
            )
            // 0.7 PI gives cos about -0.588 and sin about 0.809, so for a 200 px square the
            // lower-left point sits near (41.2, 180.9) px.
            Box(
                modifier =
                Modifier
                    .size(handleSize)
                    .offset(
                        x = with(density) { (center.x + cos(6 * PI / 5 - PI / 2).toFloat() * radius).toDp() } - handleRadius,
                        y = with(density) { (center.y + sin(6 * PI / 5 - PI / 2).toFloat() * radius).toDp() } - handleRadius
                    )
                    .drawBehind { drawShapeHandler() }
                    .pointerInput(Unit) {
                        detectDragGestures(onDrag = { change, offset ->
                            change.consume()
                            onResize(ShapeSide.BottomLeft, offset)
                        })
                    }
            )
            // 0.3 PI mirrors the previous handle, giving the lower-right point near (158.8, 180.9)
            // px for the same square.
            Box(
                modifier =
                Modifier
                    .size(handleSize)
                    .offset(
                        x = with(density) { (center.x + cos(4 * PI / 5 - PI / 2).toFloat() * radius).toDp() } - handleRadius,
                        y = with(density) { (center.y + radius * sin(4 * PI / 5 - PI / 2).toFloat()).toDp() } - handleRadius
                    )
                    .drawBehind { drawShapeHandler() }
                    .pointerInput(Unit) {
                        detectDragGestures(onDrag = { change, offset ->
                            change.consume()
                            onResize(ShapeSide.BottomRight, offset)
                        })
                    }
            )
        }
    }
}
