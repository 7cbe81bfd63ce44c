/*
 * Draws an editable message-bubble outline with drag handles that report resize gestures to the
 * caller. The shape is built as a Path from MessageBubblePoints through addMessageBubble, stroked
 * with round caps and joins, and filled as well when FillType.Fill is chosen. Five handles are
 * placed from the same points, so they move only when the caller supplies new messageBubble
 * values. The rotation handle is positioned using the bubble width and receives the rotate
 * callbacks unchanged.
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
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import velrenex.media.editor.FillType

@Composable
fun MessageBubble(
    messageBubble: MessageBubblePoints,
    color: Color,
    strokeWidth: Float,
    fillType: FillType,
    onResize: (ShapeSide, Offset) -> Unit,
    onRotate: (Float) -> Unit,
    onRotateEnd: () -> Unit,
) {
    val handleSize = 24.dp
    // Offsets work in pixels, so the dp size is converted once here and half of it is subtracted
    // to centre each handle; at density 2, 24 dp becomes 48 px and each handle shifts back by 24
    // px.
    val handleSizePx = with(LocalDensity.current) { handleSize.toPx() }
    val stroke = Stroke(
        width = strokeWidth,
        cap = StrokeCap.Round,
        join = StrokeJoin.Round
    )
    RotationHandle(messageBubble.size.width, onRotate = onRotate, onRotateEnd = onRotateEnd)

    Canvas(modifier = Modifier.fillMaxSize()) {
        val path = Path()
        path.addMessageBubble(messageBubble)
        drawPath(path, color = color, style = stroke)
        // The stroke is drawn first, then the fill covers the interior in the same color, so the
        // filled bubble reads as one solid shape; any other fill type leaves only the outline.
        if (fillType == FillType.Fill) {
            drawPath(path, color = color)
        }
    }
    // Drag handles for the four corners and the tip, each centred on its point
    Box(
        Modifier
            .size(handleSize)
            .offset {
                // The top-left corner is the origin, so this handle needs only the negative
                // half-size shift on both axes.
                val offsetPos = -handleSizePx / 2
                IntOffset(offsetPos.toInt(), offsetPos.toInt())
            }
            .drawBehind { drawShapeHandler() }
            .pointerInput(Unit) {
                // Consuming the change stops other pointer handlers from also acting on this drag;
                // dragAmount is the delta since the previous event, so the caller must add it up
                // itself.
                detectDragGestures(
                    onDrag = { change, dragAmount ->
                        change.consume()
                        onResize(ShapeSide.TopLeft, dragAmount)
                    }
                )
            }
    )
    Box(
        Modifier
            .size(handleSize)
            .offset {
                // With a width of 300 px and a 48 px handle, this gives x = 276 and y = -24,
                // centring the handle on the top-right corner.
                IntOffset(
                    (messageBubble.size.width - handleSizePx / 2).toInt(),
                    (-handleSizePx / 2).toInt()
                )
            }
            .drawBehind { drawShapeHandler() }
            .pointerInput(Unit) {
                detectDragGestures(
                    onDrag = { change, dragAmount ->
                        change.consume()
                        onResize(ShapeSide.TopRight, dragAmount)
                    }
                )
            }
    )

    Box(
        Modifier
            .size(handleSize)
            .offset {
                // The mirror of the top-right case: x keeps the half-size shift and y moves down
                // by the bubble height.
                IntOffset(
                    (-handleSizePx / 2).toInt(),
                    (messageBubble.size.height - handleSizePx / 2).toInt()
                )
            }
            .drawBehind { drawShapeHandler() }
            .pointerInput(Unit) {
                detectDragGestures(
                    onDrag = { change, dragAmount ->
                        change.consume()
                        onResize(ShapeSide.BottomLeft, dragAmount)
                    }
                )
            }
    )
    Box(
        Modifier
            .size(handleSize)
            .offset {
                IntOffset(
                    (messageBubble.size.width - handleSizePx / 2).toInt(),
                    (messageBubble.size.height - handleSizePx / 2).toInt()
                )
            }
            .drawBehind { drawShapeHandler() }
            .pointerInput(Unit) {
                detectDragGestures(
                    onDrag = { change, dragAmount ->
                        change.consume()
                        onResize(ShapeSide.BottomRight, dragAmount)
                    }
                )
            }
    )
    Box(
        Modifier
            .size(handleSize)
            .offset {
                // The tip handle uses the tip's coordinates directly, in the same space as the
                // corners, and reports its drags as ShapeSide.Bottom; toInt truncates toward zero,
                // dropping any fractional pixel.
                IntOffset(
                    (messageBubble.tipPoint.x - handleSizePx / 2).toInt(),
                    (messageBubble.tipPoint.y - handleSizePx / 2 ).toInt()
                )
            }
            .drawBehind { drawShapeHandler() }
            .pointerInput(Unit) {
                detectDragGestures(
                    onDrag = { change, dragAmount ->
                        change.consume()
                        onResize(ShapeSide.Bottom, dragAmount)
                    }
                )
            }
    )
}
