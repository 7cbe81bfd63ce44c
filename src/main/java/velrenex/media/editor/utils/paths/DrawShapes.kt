/*
 * Builds stroke outlines for the editor's shapes in two coordinate spaces. drawShapes strokes the
 * chosen ShapeType directly into the current DrawScope and takes every size from that scope's
 * bounds. createShapePath converts the screen rect and points into image coordinates, builds the
 * matching outline there, and then rotates it about the converted rect's center. Both functions
 * use the same shape helpers, and the two SVG path strings below feed the Triangle and Star
 * previews.
 */
package velrenex.media.editor.utils.paths

import android.graphics.Matrix
import android.graphics.PointF
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.unit.dp
import velrenex.media.editor.ShapeType
import velrenex.media.editor.components.shapes.ArrowPoints
import velrenex.media.editor.components.shapes.MessageBubblePoints
import velrenex.media.editor.components.shapes.StarBurstPoints
import velrenex.media.editor.components.shapes.addBurstShape
import velrenex.media.editor.components.shapes.addDoubleHeadArrow
import velrenex.media.editor.components.shapes.addMessageBubble
import velrenex.media.editor.components.shapes.addSingleHeadArrow
import velrenex.media.editor.components.shapes.addStar
import velrenex.media.editor.components.shapes.addTriangle
import velrenex.media.editor.utils.ktx.scale
import velrenex.media.editor.utils.ktx.toPath

/**
 * SVG path data that drawShapes converts with the canvas size for the Star preview.
 */
const val starPath = "M26.5123 14.3284L22.6001 1.70686C22.1013 0.0977139 19.8987 0.0977139 19.3999 1.70686L15.4877 14.3284C15.3906 14.6415 15.1221 14.8314 14.8428 14.8314H2.18253C1.35468 14.8314 0.781779 15.3951 0.582445 16.0382C0.38354 16.6799 0.532379 17.4696 1.18584 17.9673L11.4282 25.7678C11.669 25.9512 11.7804 26.2889 11.6823 26.6053L7.77008 39.2268C7.52654 40.0125 7.83687 40.7472 8.37348 41.1559C8.9136 41.5672 9.70481 41.6601 10.3668 41.1559L20.6092 33.3553C20.8439 33.1766 21.1561 33.1766 21.3908 33.3553L31.6332 41.1559C32.2952 41.6601 33.0864 41.5672 33.6265 41.1559C34.1631 40.7472 34.4735 40.0125 34.2299 39.2268L30.3177 26.6053C30.2196 26.2889 30.331 25.9512 30.5718 25.7678L40.8142 17.9673C41.4676 17.4696 41.6165 16.6799 41.4176 16.0382C41.2182 15.3951 40.6453 14.8314 39.8175 14.8314H27.1572C26.8779 14.8314 26.6094 14.6415 26.5123 14.3284Z"
/**
 * SVG path data that drawShapes converts with the canvas size for the Triangle preview.
 */
const val trianglePath = "M39 35.882L22.2361 2.3541C21.3148 0.511479 18.6852 0.511485 17.7639 2.3541L1 35.882C0.168873 37.5442 1.37762 39.5 3.23607 39.5H36.7639C38.6224 39.5 39.8311 37.5442 39 35.882Z"

/**
 * Strokes selectedShape so that it fills the whole DrawScope, so the caller sets the shape's
 * extent through the size of the canvas it draws into. Every branch uses the same stroke:
 * shapeStrokeWidth pixels wide in selectedColor, with round caps and round joins.
 */
fun DrawScope.drawShapes(
    selectedShape: ShapeType,
    shapeStrokeWidth: Float,
    selectedColor: Color,
) {
    // The strokeWidth defines the width of the shape outline, *not* the resized shape size that is to be drawn on Canvas.
    val strokeStyle = Stroke(
        width = shapeStrokeWidth,
        cap = StrokeCap.Round,
        join = StrokeJoin.Round
    )

    // Arrow-specific sizes.
    val arrowAndBurstSize = 24.dp.toPx()
    // Both dp values are converted with the scope's density. Both arrow branches also pass this
    // second value as arrowHeight, not only the bubble.
    val messageBubbleOutlineSize = 12.dp.toPx()

    when (selectedShape) {
        ShapeType.Rectangle -> {
            val inset = 6.dp.toPx()
            // No topLeft or size is given, so the rounded rect covers the full scope bounds. The
            // 6dp value serves only as the corner radius.
            drawRoundRect(
                color = selectedColor,
                cornerRadius = CornerRadius(inset),
                style = strokeStyle
            )
        }

        ShapeType.Circle -> {
            // With no radius or center given, the circle sits at the scope center and its radius
            // is half the shorter side, so it fits the short edge of a non-square canvas.
            drawCircle(color = selectedColor, style = strokeStyle)
        }

        ShapeType.Triangle -> {
            // The SVG string is converted with the canvas size, so the outline follows the canvas
            // dimensions.
            val path = trianglePath.toPath(this.size)
            drawPath(path = path, color = selectedColor, style = strokeStyle)
        }

        ShapeType.Star -> {
            val path = starPath.toPath(this.size)
            drawPath(path = path, color = selectedColor, style = strokeStyle)
        }

        ShapeType.SingleHeadArrow -> {
            val path = Path()
            path.addSingleHeadArrow(
                size = this.size,
                arrowWidth = arrowAndBurstSize,
                arrowHeight = messageBubbleOutlineSize
            )
            drawPath(path = path, color = selectedColor, style = strokeStyle)
        }

        ShapeType.DoubleHeadArrow -> {
            val path = Path()
            path.addDoubleHeadArrow(
                size = this.size,
                arrowWidth = arrowAndBurstSize,
                arrowHeight = messageBubbleOutlineSize
            )
            // Only the drawing is rotated, by 90 degrees about the scope center, and the path
            // built for the canvas size stays unchanged.
            rotate(90f, center) {
                drawPath(path = path, color = selectedColor, style = strokeStyle)
            }
        }

        ShapeType.MessageBubble -> {
            // The bubble body is 35 pixels shorter than the canvas, while the tip sits at the full
            // height and three quarters across. For example, a 200x100 canvas gives a 200x65 body
            // with its tip at (150, 100).
            val size = this.size.copy(height = this.size.height - 35f)
            val tipPoint = PointF(this.size.width * 0.75f, this.size.height)

            val path = Path()
            val data = MessageBubblePoints(
                size = size,
                tipPoint = tipPoint
            )
            path.addMessageBubble(data)
            drawPath(path = path, color = selectedColor, style = strokeStyle)
        }

        ShapeType.StarBurst -> {
            val center = Offset(this.size.width / 2, this.size.height / 2)
            // The inner radius comes from the height and the outer radius from the width. For
            // example, a 120x90 canvas gives inner 60, outer 120, and a tip at (30, 95), which is
            // 5 pixels below the bottom edge.
            val innerRadius = this.size.height / 1.5f
            val outerRadius = this.size.width

            val tipPoint = PointF(this.size.width / 4, this.size.height + 5f)
            val path = Path()
            path.addBurstShape(center, outerRadius, innerRadius, tipPoint)

            drawPath(path = path, color = selectedColor, style = strokeStyle)
        }
    }
}

/**
 * Returns the outline of a placed shape in source-image coordinates rather than screen
 * coordinates. The result is rotated by rotation degrees. imageScaleFactor must be non-zero,
 * because every conversion divides by it.
 */
fun createShapePath(
    shapeType: ShapeType,
    shapeRect: Rect,
    arrowPoints: ArrowPoints,
    messageBubblePoints: MessageBubblePoints,
    starBurstPoints: StarBurstPoints,
    rotation: Float,
    imageOffset: Offset,
    imageScaleFactor: Float,
): Path {
    // Computes x' = (x + offset.x) / scale, and the same for y. For example, with scale 2 and
    // offset (40, 10), the point (100, 50) maps to (70, 30).
    fun transformPxToImage(point: PointF): PointF {
        return PointF(
            (point.x * (1f / imageScaleFactor)) + (imageOffset.x / imageScaleFactor),
            (point.y * (1f / imageScaleFactor)) + (imageOffset.y / imageScaleFactor)
        )
    }

    val scaledArrowPoints = arrowPoints.copy(
        point1 = transformPxToImage(arrowPoints.point1),
        point2 = transformPxToImage(arrowPoints.point2),
        point3 = transformPxToImage(arrowPoints.point3)
    )

    // The rect first passes through the scale helper with 1 / imageScaleFactor and is then shifted
    // by imageOffset / imageScaleFactor, the same shift that transformPxToImage adds to points.
    val scaledShapeRect = shapeRect.scale(1f / imageScaleFactor).translate(
        (imageOffset / imageScaleFactor)
    )

    val path = Path()
    when (shapeType) {
        ShapeType.Rectangle -> {
            path.addRoundRect(
                RoundRect(scaledShapeRect, CornerRadius(12f))
            )
        }

        ShapeType.Circle -> {
            path.addOval(scaledShapeRect)
        }

        ShapeType.Triangle -> {
            // addTriangle and addStar receive only a size, so the shape's position comes from the
            // translate that follows.
            path.addTriangle(scaledShapeRect.size)
            path.translate(scaledShapeRect.topLeft)
        }

        ShapeType.Star -> {
            path.addStar(scaledShapeRect.size)
            path.translate(scaledShapeRect.topLeft)
        }

        // The arrow points are already in image space. The head size is 60 divided by the scale
        // factor, so a scale of 2 gives 30. The translate that follows divides shapeRect.topLeft
        // by the scale and adds no offset.
        ShapeType.SingleHeadArrow -> {
            path.addSingleHeadArrow(
                scaledArrowPoints,
                arrowSize = 60f * (1f / imageScaleFactor),
            )
            path.translate(shapeRect.topLeft * (1f / imageScaleFactor))
        }

        ShapeType.DoubleHeadArrow -> {
            path.addDoubleHeadArrow(
                scaledArrowPoints,
                arrowSize = 60f * (1f / imageScaleFactor),
            )
            path.translate(shapeRect.topLeft * (1f / imageScaleFactor))
        }

        ShapeType.MessageBubble -> {
            // The bubble size and tip are divided by the scale factor only. The shape's position
            // in image space comes from translating to the converted rect's top-left.
            path.addMessageBubble(
                messageBubblePoints.copy(
                    size = messageBubblePoints.size * (1f / imageScaleFactor),
                    tipPoint = PointF(
                        messageBubblePoints.tipPoint.x * (1f / imageScaleFactor),
                        messageBubblePoints.tipPoint.y * (1f / imageScaleFactor)
                    )
                )
            )
            path.translate(scaledShapeRect.topLeft)
        }

        ShapeType.StarBurst -> {
            // The center is relative to the rect's own origin because the burst is moved to
            // scaledShapeRect.topLeft afterwards. Here the outer radius is width / 1.5, so a
            // 120x90 rect gives center (60, 45), inner radius 60 and outer radius 80.
            val center = Offset(scaledShapeRect.size.width / 2, scaledShapeRect.size.height / 2)
            val innerRadius = scaledShapeRect.size.height / 1.5f
            val outerRadius = scaledShapeRect.size.width / 1.5f

            path.addBurstShape(
                center = center,
                width = outerRadius,
                height = innerRadius,
                connectionPoint = PointF(
                    starBurstPoints.tipPoint.x * (1f / imageScaleFactor),
                    starBurstPoints.tipPoint.y * (1f / imageScaleFactor)
                )
            )
            path.translate(scaledShapeRect.topLeft)
        }
    }

    // Post-concatenation applies the steps in order: move the rect center to the origin, rotate,
    // then move back. This spins the shape in place about its own center.
    val matrix = Matrix().apply {
        postTranslate(-scaledShapeRect.center.x, -scaledShapeRect.center.y)
        postRotate(rotation)
        postTranslate(scaledShapeRect.center.x, scaledShapeRect.center.y)
    }
    // The transform runs on the Android path because the rotation is held in an
    // android.graphics.Matrix. The result is then wrapped back as a Compose Path.
    val newPath = path.asAndroidPath().apply { transform(matrix) }
    return newPath.asComposePath()
}
