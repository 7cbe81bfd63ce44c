/*
 * Draws a triangle of the given pixel size inside an ExpandingLayout, with a rotation handle and
 * three drag handles for resizing. The pixel size is turned into dp once, so the Canvas covers
 * exactly the shape's bounds. The outline is always stroked, and it is filled only for
 * FillType.Fill. The handles do not change the shape themselves: rotation goes out through
 * onRotate and onRotateEnd, and each corner drag goes out through onResize with a ShapeSide and
 * the raw drag delta, so the caller must update shapeSize.
 */
package velrenex.media.editor.components.shapes

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.gestures.detectDragGestures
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
import androidx.compose.ui.unit.dp
import velrenex.media.editor.FillType

@Composable
fun Triangle(
    shapeSize: Size,
    color: Color,
    strokeWidth: Float,
    fillType: FillType,
    onResize:(ShapeSide, Offset) -> Unit,
    onRotate:(Float) -> Unit,
    onRotateEnd:() -> Unit,
) {

    val density = LocalDensity.current
    // Converts with the current density, so 300x150 px at density 2 becomes 150x75 dp.
    val size = with(density){
        DpSize(
            width = shapeSize.width.toDp(),
            height = shapeSize.height.toDp()
        )
    }

    ExpandingLayout {

        Box {

            val width = shapeSize.width
            val height = shapeSize.height

            // The handle gets the width in pixels and the caller's rotation callbacks unchanged.
            RotationHandle(
                width = width,
                onRotate = onRotate,
                onRotateEnd = onRotateEnd
            )

            // Round caps and joins keep the stroked corners from ending in sharp points.
            val strokeStyle = Stroke(
                width = strokeWidth,
                cap = StrokeCap.Round,
                join = StrokeJoin.Round
            )

            Canvas(modifier = Modifier.size(size)){
                val path = Path().apply {
                    addTriangle(shapeSize)
                }

                drawPath(
                    path = path,
                    color = color,
                    style = strokeStyle
                )

                // The fill is drawn after the outline in the same colour, so a filled triangle
                // looks like one solid shape.
                if(fillType == FillType.Fill){
                    drawPath(
                        path = path,
                        color = color,
                    )
                }
            }

            // Subtracting half the 24 dp square from a corner's position centres the handle on
            // that corner.
            val tolerance = 24.dp
            val halfTolerance = tolerance / 2

            val toleranceWidth = with(density){ width.toDp() }
            val toleranceHeight = with(density){ height.toDp() }

            // Resize handles centred on the apex and the two bottom corners
            Box(
                modifier = Modifier
                    .size(tolerance)
                    .offset(x = (toleranceWidth / 2) - halfTolerance, y = (-tolerance / 2))
                    .drawBehind { drawShapeHandler() }
                    .pointerInput(key1 = Unit){ detectDragGestures { change, dragAmount ->
                        change.consume()
                        // The apex handle sits at (width/2, 0) and reports its drags as TopRight;
                        // each change is consumed as it arrives.
                        onResize(ShapeSide.TopRight, dragAmount)
                    } }
            )

            // Centred on the bottom-left corner at (0, height).
            Box(
                modifier = Modifier
                    .size(tolerance)
                    .offset(x = -halfTolerance, y = (toleranceHeight - halfTolerance))
                    .drawBehind { drawShapeHandler() }
                    .pointerInput(key1 = Unit){ detectDragGestures{ change, dragAmount ->
                        change.consume()
                        onResize(ShapeSide.BottomLeft, dragAmount)
                    } }
            )

            // For a 100x80 dp shape this box sits at (88, 68) dp, which centres it on (100, 80).
            Box(
                modifier = Modifier
                    .size(tolerance)
                    .offset(x = toleranceWidth - halfTolerance, y = toleranceHeight - halfTolerance)
                    .drawBehind { drawShapeHandler() }
                    .pointerInput(key1 = Unit){ detectDragGestures{ change, dragAmount ->
                        change.consume()
                        onResize(ShapeSide.BottomRight, dragAmount)
                    } }
            )
        }
    }
}
