/*
 * Draws an editable rounded rectangle in Compose with a rotation handle and four corner drag
 * handles. The rectangle's Canvas gets its size from shapeSize, which is in pixels and is
 * converted to dp. Each corner handle reports its ShapeSide and the raw drag delta through
 * onResize, and the caller is left to produce a new shapeSize. Rotation input goes out through
 * onRotate and onRotateEnd. All children share one Box, so their offsets are measured from the
 * rectangle's top-left corner.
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
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import velrenex.media.editor.FillType

@Composable
fun Rectangle(
    shapeSize: Size,
    color: Color,
    strokeWidth: Float,
    fillType: FillType,
    onResize: (ShapeSide, Offset) -> Unit,
    onRotate: (Float) -> Unit,
    onRotateEnd: () -> Unit
) {
    // Corner radius in dp, turned into pixels inside the draw scope so it scales with screen
    // density; at density 2 it becomes 12 px.
    val cornerDp = 6f
    val density = LocalDensity.current
    // Converting pixels to dp keeps the Canvas at the same pixel size as shapeSize, e.g. 300x200
    // px at density 2 gives 150x100 dp.
    val sizeDp = with(density) { DpSize(shapeSize.width.toDp(), shapeSize.height.toDp()) }
    ExpandingLayout {
        Box {
            RotationHandle(
                width = shapeSize.width,
                onRotate = onRotate,
                onRotateEnd = onRotateEnd
            )
            val stroke = Stroke(
                width = strokeWidth,
                cap = StrokeCap.Round,
                join = StrokeJoin.Round
            )
            Canvas(
                modifier = Modifier
                    .size(sizeDp)
            ) {
                // The outline is always drawn. The stroke is centred on the edge, so half of
                // strokeWidth lies beyond the Canvas bounds.
                drawRoundRect(
                    color = color,
                    cornerRadius = CornerRadius(cornerDp.dp.toPx()),
                    style = stroke
                )
                // The second pass runs only for FillType.Fill. It uses the same colour and radius
                // and covers the inner half of the stroke, while any other fill type keeps just
                // the outline.
                if (fillType == FillType.Fill) {
                    drawRoundRect(
                        color = color,
                        cornerRadius = CornerRadius(cornerDp.dp.toPx())
                    )
                }
            }
            // Each handle is shifted back by half its size so that it centres on a corner, e.g.
            // the top-right handle starts at x = width - 12 dp.
            val handleSize = 24.dp
            Box(
                modifier = Modifier
                    .size(handleSize)
                    .offset(x = -handleSize / 2, y = -handleSize / 2)
                    .drawBehind { drawShapeHandler() }
                    .pointerInput(Unit) {
                        // The delta is the movement since the previous drag event, not the total
                        // drag. Consuming the change keeps other pointer handlers from acting on
                        // the same drag.
                        detectDragGestures { change, delta ->
                            change.consume()
                            onResize.invoke(ShapeSide.TopLeft, delta)
                        }
                    }
            )
            // Top-right corner: x follows the current width, y stays at the top edge.
            Box(
                modifier = Modifier
                    .size(handleSize)
                    .offset(x = with(density) { shapeSize.width.toDp() } - handleSize / 2, y = -handleSize / 2)
                    .drawBehind { drawShapeHandler() }
                    .pointerInput(Unit) {
                        detectDragGestures { change, delta ->
                            change.consume()
                            onResize.invoke(ShapeSide.TopRight, delta)
                        }
                    }
            )
            // Bottom-left corner: y follows the current height, x stays at the left edge.
            Box(
                modifier = Modifier
                    .size(handleSize)
                    .offset(x = -handleSize / 2, y = with(density) { shapeSize.height.toDp() } - handleSize / 2)
                    .drawBehind { drawShapeHandler() }
                    .pointerInput(Unit) {
                        detectDragGestures { change, delta ->
                            change.consume()
                            onResize.invoke(ShapeSide.BottomLeft, delta)
                        }
                    }
            )
            // Bottom-right corner follows both width and height, so it moves on any resize.
            Box(
                modifier = Modifier
                    .size(handleSize)
                    .offset(x = with(density) { shapeSize.width.toDp() } - handleSize / 2, y = with(density) { shapeSize.height.toDp() } - handleSize / 2)
                    .drawBehind { drawShapeHandler() }
                    .pointerInput(Unit) {
                        detectDragGestures { change, delta ->
                            change.consume()
                            onResize.invoke(ShapeSide.BottomRight, delta)
                        }
                    }
            )
        }
    }
}
