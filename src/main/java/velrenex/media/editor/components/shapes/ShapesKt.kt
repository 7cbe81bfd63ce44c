/*
 * Builds the drawing and gesture pieces used to edit shapes on a Compose canvas. The Path
 * extensions append outlines (triangle, star, straight and curved arrows, speech bubble, burst,
 * polyline) in the coordinate space of the given size or points, adding to whatever the Path
 * already holds; only addBurstShape may reset the Path itself. The DrawScope helpers paint a
 * handle dot and dashed snap guides, and rotate turns a point about a centre. The two
 * RotationHandle overloads place a dashed bar and a round grab button, beside a box or beside a
 * curve's first point, and report horizontal drag distance to onRotate and then call onRotateEnd.
 * ExpandingLayout connects ExpandingLayoutMeasurePolicy to a Layout.
 */
package velrenex.media.editor.components.shapes

import android.graphics.PointF
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import velrenex.media.editor.R
import velrenex.media.editor.utils.ktx.detectTransformGestures
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Rotates (x, y) about (cx, cy) by angle radians with the 2-D rotation matrix, computing in double
 * and converting back to float. Example: (1, 0) about (0, 0) by π/2 gives about (0, 1); because
 * screen y points down, a positive angle turns clockwise on screen.
 */
fun rotate(x: Float, y: Float, cx: Float, cy: Float, angle: Double = 0.0): PointF {
    val cosA = cos(angle)
    val sinA = sin(angle)
    val nx = (x - cx).toDouble()
    val ny = (y - cy).toDouble()
    val newX = (nx * cosA - ny * sinA + cx).toFloat()
    val newY = (nx * sinA + ny * cosA + cy).toFloat()
    return PointF(newX, newY)
}

/**
 * Draws a white disc of radius 8 dp, then a coloured disc 2 dp smaller on top of it, which leaves
 * a 2 dp white ring. Both discs use the default centre of the draw area, so the caller must size
 * or translate the scope to where the handle belongs.
 */
internal fun DrawScope.drawShapeHandler() {
    val color = Color(0xFFFFB923)
    val r = 16.dp.toPx()
    drawCircle(Color.White, r / 2f)
    drawCircle(color, (r / 2f) - 2.dp.toPx())
}

/**
 * Draws one dashed white guide for each flag that is set. The width and height guides run through
 * the middle of the draw area, from minus two to plus two times its size, so they reach well past
 * the shape's bounds. The rotation guide runs through shape.center instead.
 */
internal fun DrawScope.drawSnappingLines(
    snapByWidth: Boolean,
    snapByHeight: Boolean,
    snapByRotation: Boolean,
    shape: Rect,
    rotation: Float,
) {
    if (snapByWidth) {
        // The dash pattern is 4 px on and 6 dp off; the 4 px stroke with round caps makes each
        // dash look like a dot.
        drawLine(
            color = Color.White,
            start = Offset(size.width / 2f, -size.height * 2f),
            end = Offset(size.width / 2f, size.height * 2f),
            strokeWidth = 4f,
            cap = StrokeCap.Round,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(4f, 6.dp.toPx()))
        )
    }
    if (snapByHeight) {
        drawLine(
            color = Color.White,
            start = Offset(-size.width * 2, size.height / 2f),
            end = Offset(size.width * 2, size.height / 2f),
            strokeWidth = 4f,
            cap = StrokeCap.Round,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(4f, 6.dp.toPx()))
        )
    }

    if (snapByRotation) {
        val angle = Math.toRadians(rotation.toDouble())
        val dx = cos(angle).toFloat()
        val dy = sin(angle).toFloat()

        val stepStart: Offset
        val stepEnd: Offset

        // The guide depends on rotation modulo 180. An exact result of 0 gives a vertical line
        // through the shape centre across the full height, 90 gives a horizontal line across the
        // full width, and any other value gives a tilted line.
        when (rotation % 180) {
            0f -> {
                // Вертикальная линия вверх и вниз (X фиксирован)
                stepStart = Offset(shape.center.x, 0f)
                stepEnd = Offset(shape.center.x, size.height)
            }

            90f -> {
                // Горизонтальная линия влево и вправо (Y фиксирован)
                stepStart = Offset(0f, shape.center.y)
                stepEnd = Offset(size.width, shape.center.y)
            }

            else -> {
                // Обычная логика для остальных углов
                val distToLeft = if (dx > 0) size.width - shape.center.x else -shape.center.x
                val distToRight = if (dy > 0) size.height - shape.center.y else -shape.center.y

                // Takes the smaller ray length that reaches either edge and multiplies it by 5 so
                // the line overshoots the area. Example: a 400×400 area with centre (200, 200) at
                // 45°: dx = dy ≈ 0.707, 200 / 0.707 ≈ 283, times 5 ≈ 1414.
                val maxDistance = (distToLeft / dx).coerceAtMost(distToRight / dy) * 5

                // Линия перпендикулярна направлению угла
                val shx = dy * maxDistance
                val shy = maxDistance * -dx

                stepStart = Offset(shape.center.x - shx, shape.center.y - shy)
                stepEnd = Offset(shape.center.x + shx, shape.center.y + shy)
            }
        }

        drawLine(
            color = Color.White,
            start = stepStart,
            end = stepEnd,
            strokeWidth = 4f,
            cap = StrokeCap.Round,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(4f, 6.dp.toPx()))
        )
    }
}

/**
 * Appends an isosceles triangle with its apex at top-centre and its base along the bottom edge of
 * size.
 */
fun Path.addTriangle(size: Size) {
    with(size) {
        moveTo(0f, height)
        lineTo(width / 2f, 0f)
        lineTo(width, height)
        lineTo(0f, height)
        close()
    }
}

/**
 * Appends 2×points vertices that alternate between tips and inner corners, angleStep apart,
 * starting straight up at -π/2. Both radii come from the width alone, so in a non-square size the
 * star stays circular and is centred vertically. Example: points 5, width 100 gives 10 vertices
 * 36° apart at radii 50 and 25.
 */
fun Path.addStar(
    size: Size,
    points: Int = 5,
    innerRadiusFraction: Float = 0.5f
) {
    val outerRadius = size.width / 2f
    val innerRadius = outerRadius * innerRadiusFraction
    val cx = size.width / 2f
    val cy = size.height / 2f
    val angleStep = Math.PI * 2 / (points * 2)
    val startAngle = -Math.PI / 2

    for (i in 0 until points * 2) {
        val radius = if (i % 2 == 0) outerRadius else innerRadius
        val angle = startAngle + i * angleStep
        val x = cx + radius * cos(angle).toFloat()
        val y = cy + radius * sin(angle).toFloat()

        if (i == 0) moveTo(x, y) else lineTo(x, y)
    }
    close()
}

/**
 * Appends a vertical shaft down the middle of size and a V head at the top, whose wings are
 * arrowWidth apart and arrowHeight below the tip. Shaft and head are open subpaths with no
 * close(), so they show as lines when stroked.
 */
fun Path.addSingleHeadArrow(size: Size, arrowWidth: Float, arrowHeight: Float) {
    with(size) {
        val centerLineStart = Offset(width / 2f, 0f)
        val centerLineEnd = Offset(width / 2f, height)
        moveTo(centerLineStart.x, centerLineStart.y)
        lineTo(centerLineEnd.x, centerLineEnd.y)


        var arrowLeft = PointF(width / 2f - arrowWidth / 2, arrowHeight)
        moveTo(arrowLeft.x, arrowLeft.y)
        val arrowTop = Offset(width / 2f, 0f)
        lineTo(arrowTop.x, arrowTop.y)
        var arrowRight = PointF(width / 2f + arrowWidth / 2, arrowHeight)
        lineTo(arrowRight.x, arrowRight.y)
    }
}

/**
 * Same as the sized single-head arrow, plus a mirrored head at the bottom whose wings sit
 * arrowHeight above the bottom edge.
 */
fun Path.addDoubleHeadArrow(size: Size, arrowWidth: Float, arrowHeight: Float) {
    val w = size.width
    val h = size.height

    // Центральная линия
    moveTo(w / 2f, 0f)
    lineTo(w / 2f, h)

    // Верхняя стрелка
    moveTo(w / 2f - arrowWidth / 2, arrowHeight)
    lineTo(w / 2f, 0f)
    lineTo(w / 2f + arrowWidth / 2, arrowHeight)

    // Нижняя стрелка
    moveTo(w / 2f - arrowWidth / 2, h - arrowHeight)
    lineTo(w / 2f, h)
    lineTo(w / 2f + arrowWidth / 2, h - arrowHeight)
}

/**
 * Treats point1 as the arrow tip. It draws a straight stub of length d from point1 toward point2,
 * then a cubic curve through point2 to point3. The stub makes the shaft leave the tip in a
 * straight line, so the head stays aligned with it. The cubic's first control point equals its
 * start, which leaves point2 as the only pull on the curve.
 */
fun Path.addSingleHeadArrow(points: ArrowPoints, arrowSize: Float) {
    val p1 = points.point1
    val p2 = points.point2
    val p3 = points.point3
    val d = 25f

    // === Угол от вершины (p1) к p2 ===
    val angleToEnd = atan2(p2.y - p1.y, p2.x - p1.x)

    // Короткий прямой отрезок от p1 в сторону p2
    val extendedEnd = PointF(
        p1.x + d * cos(angleToEnd),
        p1.y + d * sin(angleToEnd)
    )

    // === Рисуем плавную кривую ===
    moveTo(p1.x, p1.y)
    lineTo(extendedEnd.x, extendedEnd.y)
    cubicTo(extendedEnd.x, extendedEnd.y, p2.x, p2.y, p3.x, p3.y)

    // === Правильная ориентация стрелки ===
    // Вектор p2 -> p1
    val angleStart = atan2(p1.y - p2.y, p1.x - p2.x)
    val spread = Math.PI / 6 // 30 градусов

    // Концы крыльев стрелки на расстоянии arrowSize от p1
    val arrowBaseLeft = PointF(
        p1.x - arrowSize * cos(angleStart - spread).toFloat(),
        p1.y - arrowSize * sin(angleStart - spread).toFloat()
    )
    val arrowBaseRight = PointF(
        p1.x - arrowSize * cos(angleStart + spread).toFloat(),
        p1.y - arrowSize * sin(angleStart + spread).toFloat()
    )

    // === Рисуем стрелку ===
    moveTo(arrowBaseLeft.x, arrowBaseLeft.y)
    lineTo(p1.x, p1.y)
    lineTo(arrowBaseRight.x, arrowBaseRight.y)
}

/**
 * Appends a cubic from point1 to point3 whose first control point sits on point1 and whose second
 * is point2. Because of that, the curve's tangent at each end runs along the line from point2 to
 * that end, and each head is aimed along that line.
 */
fun Path.addDoubleHeadArrow(
    points: ArrowPoints,
    arrowSize: Float,
) {
    // === 1. Рисуем кривую ===
    moveTo(points.point1.x, points.point1.y)
    cubicTo(
        points.point1.x, points.point1.y,
        points.point2.x, points.point2.y,
        points.point3.x, points.point3.y
    )

    // === 2. Левая сторона стрелки (в точке p1) ===
    val angleStart = atan2(points.point1.y - points.point2.y, points.point1.x - points.point2.x)
    val spread = Math.PI / 6 // угол "раскрытия" стрелки (30°)

    val arrowBaseLeft = PointF(
        points.point1.x - arrowSize * cos(angleStart - spread).toFloat(),
        points.point1.y - arrowSize * sin(angleStart - spread).toFloat()
    )
    val arrowBaseRight = PointF(
        points.point1.x - arrowSize * cos(angleStart + spread).toFloat(),
        points.point1.y - arrowSize * sin(angleStart + spread).toFloat()
    )

    moveTo(arrowBaseLeft.x, arrowBaseLeft.y)
    lineTo(points.point1.x, points.point1.y)
    lineTo(arrowBaseRight.x, arrowBaseRight.y)

    // === 3. Правая сторона стрелки (в точке p3) ===
    // Угол — направление кривой в конце (через p2 → p3)
    val angleEnd = atan2(points.point3.y - points.point2.y, points.point3.x - points.point2.x)

    val endArrowLeft = PointF(
        points.point3.x - arrowSize * cos(angleEnd - spread).toFloat(),
        points.point3.y - arrowSize * sin(angleEnd - spread).toFloat()
    )
    val endArrowRight = PointF(
        points.point3.x - arrowSize * cos(angleEnd + spread).toFloat(),
        points.point3.y - arrowSize * sin(angleEnd + spread).toFloat()
    )

    moveTo(endArrowLeft.x, endArrowLeft.y)
    lineTo(points.point3.x, points.point3.y)
    lineTo(endArrowRight.x, endArrowRight.y)
}

/**
 * Appends a rounded rectangle of the given size with a triangular tail from the bottom edge to
 * tipPoint. The path runs clockwise from the top-left: top edge, right edge, bottom edge with the
 * tail, then left edge. Each corner is a quadratic curve whose control point is the sharp corner.
 */
fun Path.addMessageBubble(
    messageBubblePoints: MessageBubblePoints,
    cornerRadius: Float = 22f
) {
    val w = messageBubblePoints.size.width
    val h = messageBubblePoints.size.height
    val tipX = messageBubblePoints.tipPoint.x
    val tipY = messageBubblePoints.tipPoint.y

    // Начало — левый верхний угол со скруглением
    moveTo(cornerRadius, 0f)
    lineTo(w - cornerRadius, 0f)
    quadraticTo(w, 0f, w, cornerRadius)
    lineTo(w, h - cornerRadius)
    quadraticTo(w, h, w - cornerRadius, h)

    // Хвост снизу
    // --- Нижний край и хвост ---
    val midX = w / 2

    // The tail's base sits on the half of the bottom edge nearer the tip. A tip right of centre
    // uses the span from 3/4 width back to the middle; otherwise the span runs from the middle to
    // 1/4 width, and a tip exactly at the centre falls in that second case. Example: width 200 and
    // tip x 170 give a base from 150 to 100.
    if (tipX > midX) {
        // Хвост выходит справа вниз
        lineTo(w * 0.75f, h)   // три четверти нижнего края
        lineTo(tipX, tipY)     // точка хвоста
        lineTo(midX, h)        // возвращаемся ближе к центру
    } else {
        // Хвост выходит слева вниз
        lineTo(midX, h)        // центр
        lineTo(tipX, tipY)     // точка хвоста
        lineTo(w / 4f, h)      // четверть нижнего края
    }

    lineTo(cornerRadius, h)
    quadraticTo(0f, h, 0f, h - cornerRadius)
    lineTo(0f, cornerRadius)
    quadraticTo(0f, 0f, cornerRadius, 0f)

    close()
}

/**
 * Appends 2×points vertices on an ellipse of width × height around center, alternating long spikes
 * (radius × longSpikeRatio) with short ones. A first pass traces this outline and finds, among
 * long spikes with positive y, the one with the largest y. A second pass rebuilds the path from
 * scratch with the next long spike after it moved to connectionPoint. Fewer than 2 points appends
 * nothing.
 */
fun Path.addBurstShape(
    center: Offset,
    width: Float,
    height: Float,
    connectionPoint: PointF,
    points: Int = 10,
    longSpikeRatio: Float = 1.35f // коэффициент увеличения длины длинных лучей
) {
    if (points < 2) return

    val centerX = center.x
    val centerY = center.y
    val radiusX = width / 2f
    val radiusY = height / 2f

    moveTo(centerX, centerY - radiusY)

    var activePoint: Pair<Float, Float>? = null
    var activeIndex = -1

    // step is the vertex spacing in degrees. angle is advanced before it is used, so the first
    // vertex sits one step past straight up. Example: points 10 gives step 18, and the long spikes
    // fall at -72°, -36°, 0°, and so on.
    val step = 360f / (2 * points)
    var angle = -90f

    for (i in 0 until 2 * points) {
        angle += step
        val isLong = i % 2 == 0
        val rX = if (isLong) radiusX * longSpikeRatio else radiusX
        val rY = if (isLong) radiusY * longSpikeRatio else radiusY

        val x = centerX + rX * cos(Math.toRadians(angle.toDouble())).toFloat()
        val y = centerY + rY * sin(Math.toRadians(angle.toDouble())).toFloat()

        if (isLong && y > (activePoint?.second ?: Float.MIN_VALUE)) {
            activePoint = x to y
            activeIndex = i
        }

        lineTo(x, y)
    }

    if (activeIndex != -1) {
        // Throws away the first pass, including its opening moveTo at the top of the ellipse. When
        // no spike qualified, that first-pass outline is kept as it is.
        reset()
        angle = -90f
        for (i in 0 until 2 * points) {
            angle += step
            val isLong = i % 2 == 0
            val rX = if (isLong) radiusX * longSpikeRatio else radiusX
            val rY = if (isLong) radiusY * longSpikeRatio else radiusY

            val x: Float
            val y: Float

            // activeIndex + 2 is the next long spike. Only this one vertex is replaced; its
            // neighbours keep their ellipse positions, so the outline juts out to connectionPoint.
            if (i == activeIndex + 2) {
                x = connectionPoint.x
                y = connectionPoint.y
            } else {
                x = centerX + rX * cos(Math.toRadians(angle.toDouble())).toFloat()
                y = centerY + rY * sin(Math.toRadians(angle.toDouble())).toFloat()
            }

            if (i == 0) moveTo(x, y) else lineTo(x, y)
        }
    }

    close()
}

/**
 * Appends an open polyline through the points in order. An empty list adds nothing, and a single
 * point only moves the pen.
 */
fun Path.connectingLine(points: List<PointF>) {
    points.forEachIndexed { index, point ->
        if (index == 0) moveTo(point.x, point.y) else lineTo(point.x, point.y)
    }
}

/**
 * Handle for an axis-aligned box: a 38 dp dashed bar above its top centre, and a 24 dp dark button
 * centred on the bar's top end. The horizontal pan of a transform gesture is passed raw to
 * onRotate, so turning it into an angle is up to the caller. scale enlarges only the button.
 */
@Composable
internal fun RotationHandle(
    width: Float,
    scale: Float = 1f,
    onRotate: (Float) -> Unit,
    onRotateEnd: () -> Unit
) {
    val rotationBarHeight = 38.dp
    val rotationBarWidth = 2.dp
    val rotationHandlerSize = 24.dp
    val density = LocalDensity.current

    Box(
        Modifier
            .height(rotationBarHeight)
            .width(rotationBarWidth)
            .offset(
                x = (with(density) { width.toDp() } / 2f) - (rotationBarWidth / 2f),
                y = -rotationBarHeight,
            )
            .drawBehind {
                drawLine(
                    Color.White,
                    Offset(rotationBarWidth.toPx() / 2f, 0f),
                    Offset(rotationBarWidth.toPx() / 2f, size.height),
                    strokeWidth = rotationBarWidth.toPx(),
                    cap = StrokeCap.Round,
                    pathEffect = PathEffect.dashPathEffect(
                        floatArrayOf(3.dp.toPx(), 4.dp.toPx()),
                        0f
                    )
                )
            }
    )

    val painter = rememberVectorPainter(
        ImageVector.vectorResource(R.drawable.media_editor_shape_rotate)
    )

    Box(
        Modifier
            .size(rotationHandlerSize)
            .offset {
                // Centres the button on width/2 and on the bar's top end. Example at density 2 and
                // width 200 px: x = 100 − 24 = 76, y = −76 − 24 = −100.
                IntOffset(
                    ((width / 2f) - (rotationHandlerSize.toPx() / 2f)).toInt(),
                    (-rotationBarHeight.toPx() - (rotationHandlerSize.toPx() / 2f)).toInt()
                )
            }.scale(scale)
            .pointerInput(Unit) {
                detectTransformGestures(
                    onGesture = { _, offset, _, _, _, _ ->
                        onRotate(offset.x)
                    },
                    onGestureEnd = {
                        onRotateEnd()
                    }
                )
            }
            .drawBehind {
                drawCircle(
                    Color(0xFF1B1B21),
                    radius = size.minDimension / 2f
                )
                // The icon fills 70% of the button, is centred by translating it by half the
                // leftover space, and is tinted white.
                val iconSize = size.minDimension * 0.7f
                val dx = (size.width - iconSize) / 2f
                val dy = (size.height - iconSize) / 2f
                val dstSize = Size(iconSize, iconSize)
                withTransform({ translate(dx, dy) }) {
                    with(painter) {
                        draw(dstSize, colorFilter = ColorFilter.tint(Color.White))
                    }
                }
            }
    )
}

/**
 * Handle for a curve: the button sits 38 dp from point1 in the direction away from point2, joined
 * to point1 by a dashed line. Both boxes draw and offset from the parent's origin, so point1 and
 * point2 must be in the parent's pixels. Rotation here comes from a plain drag whose changes are
 * consumed.
 */
@Composable
internal fun RotationHandle(
    point1: PointF,
    point2: PointF,
    onRotate: (Float) -> Unit,
    onRotateEnd: () -> Unit
) {
    // угол между point1 и point2 (в радианах)
    val angle = atan2(point1.y - point2.y, point1.x - point2.x)

    val rotationHandlerSize = 24.dp
    val rotationHandlerOffset = 38.dp
    val rotationBarWidth = 2.dp
    val density = LocalDensity.current

    // Example: point1 (100, 100) and point2 (0, 100) give angle 0, so at density 2 the button
    // centre is (176, 100).
    val rotationHandlerPosition = Offset(
        point1.x + with(density) { rotationHandlerOffset.toPx() } * cos(angle),
        point1.y + with(density) { rotationHandlerOffset.toPx() } * sin(angle)
    )

    Box(
        Modifier.drawBehind {
            drawLine(
                Color.White,
                start = Offset(point1.x, point1.y),
                end = Offset(rotationHandlerPosition.x, rotationHandlerPosition.y),
                strokeWidth = rotationBarWidth.toPx(),
                cap = StrokeCap.Round,
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(3.dp.toPx(), 4.dp.toPx()),
                    0f
                )
            )
        })

    Box(
        Modifier
            .size(rotationHandlerSize)
            .offset {
                IntOffset(
                    (rotationHandlerPosition.x - (rotationHandlerSize.toPx()) / 2f).toInt(),
                    (rotationHandlerPosition.y - (rotationHandlerSize.toPx()) / 2f).toInt()
                )
            }
            .clip(CircleShape)
            .background(Color(0xFF1B1B21))
            .pointerInput(Unit) {
                detectDragGestures(
                    onDragEnd = onRotateEnd,
                    onDrag = { change, dragAmount ->
                        change.consume()
                        onRotate(dragAmount.x)
                    }
                )
            }, contentAlignment = Alignment.Center) {
        Image(painter = painterResource(R.drawable.media_editor_shape_rotate), null, Modifier, )
    }
}

/**
 * Lets content grow beyond the incoming constraints: the content is measured without bounds, and
 * the layout reports the content's own size.
 */
@Composable
fun ExpandingLayout(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = ExpandingLayoutMeasurePolicy
    )
}
