/*
 * Draws an ellipse sized to shapeSize with a rounded outline and an optional fill, plus a rotation
 * handle and eight draggable handles at the edge midpoints and corners. Sizes arrive in pixels and
 * are converted to dp with the current density, so the canvas and the handle offsets share one
 * coordinate space. Each handle forwards its raw drag delta to onResize, tagged with its
 * ShapeSide, and rotation events pass through RotationHandle to onRotate and onRotateEnd. The
 * caller owns the size, so a drag only shows once a new shapeSize is passed back in.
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
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import velrenex.media.editor.FillType

@Composable
fun Circle(
  shapeSize: Size,
  color: Color,
  strokeWidth: Float,
  fillType: FillType,
  onResize: (ShapeSide, Offset) -> Unit,
  onRotate: (Float) -> Unit,
  onRotateEnd: () -> Unit,
) {
  // Converts the pixel size to dp; at density 2, a 200x100 px shape becomes 100x50 dp.
  val shapeSizeDp = with(LocalDensity.current) {
    DpSize(shapeSize.width.toDp(), shapeSize.height.toDp())
  }
  ExpandingLayout {
    Box {
      // Box stacks its children in order, so the rotation handle is placed first and the canvas
      // and resize handles draw above it.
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
        modifier = Modifier.size(shapeSizeDp)
      ) {
        // Without an explicit size, drawOval fills the whole canvas, so the ellipse's width and
        // height follow shapeSize; the outline is drawn for every fill type.
        drawOval(
          color = color,
          style = stroke
        )
        // The fill uses the same color and is drawn after the outline, so for FillType.Fill the
        // two merge into one solid shape.
        if (fillType == FillType.Fill) drawOval(
          color = color,
        )
      }

      // Top
      val handlerSizeDp = 24.dp
      // Each 24dp handle is shifted back by half its size so that its centre sits on the target
      // point; for a 100dp wide shape the top handle's x is 100/2 - 12 = 38dp and its y is -12dp.
      Box(
        modifier = Modifier
          .size(handlerSizeDp)
          .offset(
            with(LocalDensity.current) {
              shapeSize.width.toDp() / 2 - handlerSizeDp / 2
            }, -handlerSizeDp / 2
          )
          .drawBehind {
            drawShapeHandler()
          }
          .pointerInput(Unit) {
            // Consuming the change keeps enclosing gesture detectors from also acting on this
            // drag; dragAmount is the delta since the previous event, not the total since the drag
            // began.
            detectDragGestures { change, dragAmount ->
              change.consume()
              onResize(ShapeSide.Top, dragAmount)
            }
          }
      )
      // Right
      Box(
        modifier = Modifier
          .size(handlerSizeDp)
          .offset(
            with(LocalDensity.current) {
              // For a 100x60 dp shape this places the right handle at x 88dp and y 18dp, centred
              // on the right edge midpoint.
              shapeSize.width.toDp() - handlerSizeDp / 2
            }, with(LocalDensity.current) {
              shapeSize.height.toDp() / 2 - handlerSizeDp / 2
            }
          )
          .drawBehind {
            drawShapeHandler()
          }
          .pointerInput(Unit) {
            detectDragGestures { change, dragAmount ->
              change.consume()
              onResize(ShapeSide.Right, dragAmount)
            }
          }
      )
      // Bottom
      Box(
        modifier = Modifier
          .size(handlerSizeDp)
          .offset(
            with(LocalDensity.current) {
              shapeSize.width.toDp() / 2 - handlerSizeDp / 2
            }, with(LocalDensity.current) {
              shapeSize.height.toDp() - handlerSizeDp / 2
            }
          )
          .drawBehind {
            drawShapeHandler()
          }
          .pointerInput(Unit) {
            detectDragGestures { change, dragAmount ->
              change.consume()
              onResize(ShapeSide.Bottom, dragAmount)
            }
          }
      )
      // Left
      Box(
        modifier = Modifier
          .size(handlerSizeDp)
          .offset(
            -handlerSizeDp / 2, with(LocalDensity.current) {
              // The left handle uses a fixed x of -12dp, so it straddles the canvas's left edge at
              // half the height.
              shapeSize.height.toDp() / 2 - handlerSizeDp / 2
            })
          .drawBehind {
            drawShapeHandler()
          }
          .pointerInput(Unit) {
            detectDragGestures { change, dragAmount ->
              change.consume()
              onResize(ShapeSide.Left, dragAmount)
            }
          }
      )
      // Top Left
      Box(
        modifier = Modifier
          .size(handlerSizeDp)
          .offset(
            -handlerSizeDp / 2, -handlerSizeDp / 2
          )
          .drawBehind {
            drawShapeHandler()
          }
          .pointerInput(Unit) {
            detectDragGestures { change, dragAmount ->
              change.consume()
              // This corner handle needs no density conversion because its centre sits on the
              // canvas origin.
              onResize(ShapeSide.TopLeft, dragAmount)
            }
          }
      )
      // Top Right
      Box(
        modifier = Modifier
          .size(handlerSizeDp)
          .offset(
            with(LocalDensity.current) {
              shapeSize.width.toDp() - handlerSizeDp / 2
            }, -handlerSizeDp / 2
          )
          .drawBehind {
            drawShapeHandler()
          }
          .pointerInput(Unit) {
            detectDragGestures { change, dragAmount ->
              change.consume()
              onResize(ShapeSide.TopRight, dragAmount)
            }
          }
      )
      // Bottom Left
      Box(
        modifier = Modifier
          .size(handlerSizeDp)
          .offset(
            -handlerSizeDp / 2, with(LocalDensity.current) {
              shapeSize.height.toDp() - handlerSizeDp / 2
            })
          .drawBehind {
            drawShapeHandler()
          }
          .pointerInput(Unit) {
            detectDragGestures { change, dragAmount ->
              change.consume()
              onResize(ShapeSide.BottomLeft, dragAmount)
            }
          }
      )
      // Bottom Right
      Box(
        modifier = Modifier
          .size(handlerSizeDp)
          .offset(
            with(LocalDensity.current) {
              shapeSize.width.toDp() - handlerSizeDp / 2
            }, with(LocalDensity.current) {
              // For a 100x60 dp shape the bottom-right handle lands at 88dp by 48dp, centred on
              // the far corner.
              shapeSize.height.toDp() - handlerSizeDp / 2
            }
          )
          .drawBehind {
            drawShapeHandler()
          }
          .pointerInput(Unit) {
            detectDragGestures { change, dragAmount ->
              change.consume()
              onResize(ShapeSide.BottomRight, dragAmount)
            }
          }
      )
    }
  }
}
