package velrenex.media.editor.utils.ktx

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.text.TextUtils

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Adds a custom message box path to the Path object with the specified size, tail offset, screen orientation, and density.
 * @param size The size of the message box.
 * @param defaultTailOffset The default tail offset of the message box.
 * @param isLandscape Whether the screen orientation is landscape or not.
 * @param density The density of the screen.
 */
fun Path.addCustomMessageBox(
    size: Size,
    defaultTailOffset: Float,
    isLandscape: Boolean,
    density: Density
) {

    val width = size.width
    val height = size.height

    // At density 2 these come to a 32 px corner radius, a 30 px tail width and a 20 px tail
    // height. endOffset is then startOffset + 15, the tail's midpoint.
    val cornerRadius = 16.dp.toPx(density)
    val arrowWidth = 15.dp.toPx(density)
    val arrowHeight = 10.dp.toPx(density)
    val startOffset = 30.dp.toPx(density) + defaultTailOffset
    val endOffset = startOffset + (arrowWidth / 2)

    val shape = Path().apply {

        // The body gives up arrowHeight on the side the tail sits on (right in landscape, bottom
        // in portrait), so body and tail together stay within size.
        val rectFWidth = if (isLandscape) width - arrowHeight else width
        val rectFHeight = if (isLandscape) height else height - arrowHeight

        addRoundRect(
            RoundRect(
                left = 0f,
                top = 0f,
                right = rectFWidth,
                bottom = rectFHeight,
                cornerRadius = CornerRadius(cornerRadius)
            )
        )
    }

    val arrow = Path().apply {
        if (isLandscape) {
            // Since the corners of the tail are curved, to ensure the smoothness of the tail, it should not extend to the edge of the bubble, nor should it be directly attached to the bubble, so a specific offset value is needed.
            val sideOffset = 4.dp.toPx(density)

            moveTo(
                x = width - arrowHeight - sideOffset,
                y = startOffset - 2.dp.toPx(density)
            )

            // The recommended control point for the curve is to surpass the tail.
            quadraticTo(
                x1 = width + 20,
                y1 = endOffset,
                x2 = width - arrowHeight - sideOffset,
                y2 = startOffset + arrowWidth + 1.5.dp.toPx(density)
            )

            close()
        } else {
            moveTo(x = startOffset, y = height - arrowHeight)

            quadraticTo(
                x1 = endOffset,
                y1 = height + 14,
                x2 = startOffset + arrowWidth,
                y2 = height - arrowHeight
            )

            close()
        }
    }

    fillType = PathFillType.NonZero

    // op replaces this path's contents with the union, so anything already in the receiver is
    // dropped.
    op(shape, arrow, operation = PathOperation.Union)
}

/**
 * Smoothens the path by connecting the points in the original path with quadratic Bézier curves.
 * @return The smoothed path.
 */
fun Path.smoothen(): Path {

    if (this.isEmpty) {
        return this
    }

    val iterator = this.iterator()

    val points = mutableListOf<PointF>()

    // Only the first coordinate pair of each segment is kept.
    while (iterator.hasNext()) {
        val pathSegment = iterator.next()
        points.add(
            PointF(pathSegment.points[0], pathSegment.points[1])
        )
    }

    if (points.size < 2) {
        return this
    }

    // The points were copied out first because reset clears the receiver, which is then rebuilt in
    // place.
    this.reset()
    this.moveTo(points[0].x, points[0].y)

    // Each inner point becomes a control point and each curve ends at the midpoint to the next
    // point, so the last point is never reached. For example, (0,0),(10,0),(10,10) gives
    // moveTo(0,0), quadTo((10,0),(10,5)).
    for (i in 1..<points.size - 1) {
        val mid = PointF(
            (points[i].x + points[i + 1].x) / 2,
            (points[i].y + points[i + 1].y) / 2
        )
        this.quadraticTo(points[i].x, points[i].y, mid.x, mid.y)
    }

    return this
}

fun Path.addArrow(lastPoint: Offset, sideLength: Double = 50.0): Path {

    if (this.isEmpty) {
        return this
    }

    val iterator = this.iterator()

    val points = mutableListOf<PointF>()

    while (iterator.hasNext()) {
        val pathSegment = iterator.next()
        points.add(
            PointF(pathSegment.points[0], pathSegment.points[1])
        )
    }

    val delta = 20

    // Direction comes from the point 20 samples back. With 50 points the index is 30, and with
    // fewer than 20 it is the first point.
    val index = if (points.size >= delta) (points.size - delta) % (points.size - 1) else 0

    val previousPoint = points[index]

    val angle = atan2(lastPoint.y - previousPoint.y, lastPoint.x - previousPoint.x)

    // The tip lies sideLength ahead along the stroke. The other two points sit at +120° and +240°,
    // all on a circle of radius sideLength around lastPoint.
    val x1 = (lastPoint.x + cos(angle) * sideLength).toFloat()
    val y1 = (lastPoint.y + sin(angle) * sideLength).toFloat()

    val x2 = lastPoint.x + cos(angle + (2 * PI / 3)) * sideLength
    val y2 = lastPoint.y + sin(angle + (2 * PI / 3)) * sideLength

    val x3 = lastPoint.x + cos(angle + (4 * PI / 3)) * sideLength
    val y3 = lastPoint.y + sin(angle + (4 * PI / 3)) * sideLength

    // The head is open: two strokes from the tip, with no closing segment.
    this.lineTo(lastPoint.x, lastPoint.y)
    this.lineTo(x1, y1)
    this.lineTo(x3.toFloat(), y3.toFloat())
    this.moveTo(x1, y1)
    this.lineTo(x2.toFloat(), y2.toFloat())

    return this
}

/**
 * Converts a string path to a Path object.
 * @param size The size of the path.
 * @return The Path object.
 */
fun String.toPath(size: Size, pathDestination: Path? = null): Path {
    if (TextUtils.isEmpty(this)) return Path()
    val androidPath = pathDestination ?: Path()
    val matrix = Matrix()
    val rect = RectF()
    val path = PathParser()
        .parsePathString(this)
        .toPath(androidPath)
    // Scale factors map the parsed bounds onto size. For example, 24×24 bounds into 48×96 give 2
    // and 4.
    val bounds = path.getBounds()
    val scaleX = size.width / (bounds.right - bounds.left)
    val scaleY = size.height / (bounds.bottom - bounds.top)

    if (path is AndroidPath) {
        val androidPath_ = path.internalPath
        androidPath_.computeBounds(rect, true)
        matrix.setScale(scaleX, scaleY, rect.centerX(), rect.centerY())
        // Scaled about their centre, the bounds are then moved so that centre is size's centre,
        // which lays them onto (0, 0, size).
        matrix.postTranslate(size.width / 2 - rect.centerX(), size.height / 2 - rect.centerY())
        androidPath_.transform(matrix)
        return androidPath_.asComposePath()
    } else {
        throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
    }
}
