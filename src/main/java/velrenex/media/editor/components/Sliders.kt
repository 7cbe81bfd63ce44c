/*
 * Draws horizontal Compose sliders. The main Slider maps an integer range onto a fixed pixel width
 * and keeps the thumb's x offset and the current value in remembered state. Taps, drags, a new key
 * or a new defaultValue update that state, and changes are reported as rounded Ints through
 * onSlide and onSlideEnd. The other composables only fix parameters, and the opacity and RGB ones
 * pass a remembered track lambda that replaces the default line. The private DrawScope helpers
 * paint those tracks before the thumb and label are drawn on top.
 */
package velrenex.media.editor.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import velrenex.media.editor.utils.ktx.toPx

import kotlin.math.roundToInt

/**
 * The value maps to a pixel offset as (value - range.first) * widthPx / rangeSize, and the inverse
 * maps it back. For example, range 1..100 at 424px gives rangeSize 99, so value 50 sits at 49 *
 * 424 / 99 ≈ 209.9px, and 209.9 / 424 * 99 + 1 returns 50.
 */
@Composable
fun Slider(
    defaultValue: Float,
    modifier: Modifier = Modifier,
    range: IntRange = 1..100,
    height: Dp = 40.dp,
    width: Dp = 212.dp,
    progressWidth: Float = 5f,
    progressColor: Color = Color.White,
    showTextLabel: Boolean = true,
    key: Any? = Unit,
    thumbRadius: Dp = 12.dp,
    thumbBorder: Dp = 0.dp,
    trackContent: (DrawScope.() -> Unit)? = null,
    onSlide: (value: Int) -> Unit,
    onSlideEnd: (value: Int) -> Unit,
) {
    val density = LocalDensity.current
    // The thumb centre can travel from 0 to this width, so it can reach both edges of the track.
    val maxValuePx = width.toPx(density)
    val rangeSize = range.last - range.first
    // Unkeyed remember computes this only on first composition. Later defaultValue changes reach
    // the thumb through the effects below.
    val offsetX = remember {
        mutableFloatStateOf((defaultValue - range.first) * maxValuePx / rangeSize)
    }
    val sliderValue = remember { mutableFloatStateOf(defaultValue) }
    val isDragging = remember { mutableStateOf(false) }
    // The same lambda instance is kept until trackContent, progressWidth or progressColor changes.
    // A null trackContent falls back to the plain line track.
    val drawTrack = remember<DrawScope.() -> Unit>(trackContent, progressWidth, progressColor) {
        trackContent ?: { drawSliderTrack(size.width, size.height, progressColor, progressWidth) }
    }

    // Re-applies the default value and reports it whenever the key changes.
    LaunchedEffect(key) {
        // This raises the flag that the defaultValue effect checks, while this reset rewrites
        // offset and value.
        isDragging.value = true

        // No clamping happens here, unlike the tap and drag paths. A defaultValue outside range
        // places the thumb off the track.
        offsetX.floatValue = (defaultValue - range.first) * (maxValuePx / rangeSize)
        sliderValue.floatValue = (offsetX.floatValue / maxValuePx) * rangeSize + range.first
        // LaunchedEffect also runs when the slider first enters composition, so both callbacks
        // fire once with the initial value.
        onSlide(sliderValue.floatValue.roundToInt())
        onSlideEnd(sliderValue.floatValue.roundToInt())
        isDragging.value = false
    }
    // A changed defaultValue moves the thumb without calling either callback. It is ignored while
    // a drag is active, so the finger position wins.
    LaunchedEffect(defaultValue) {
        if (!isDragging.value) {
            offsetX.floatValue = (defaultValue - range.first) * (maxValuePx / rangeSize)
            sliderValue.floatValue = (offsetX.floatValue / maxValuePx) * rangeSize + range.first
        }
    }

    val modifiers = modifier
        .background(Color.Transparent)
        .height(height)
        .width(width)
    // Both detectors are keyed on Unit. They start once and keep the maxValuePx, range and
    // callbacks they captured at that time.
    val pointerInputModifier = modifiers.pointerInput(Unit) {
        // A tap jumps the thumb to the clamped x position. For example, x = 106 on a 424px, 1..100
        // slider gives 106 / 424 * 99 + 1 = 25.75, reported as 26 to both callbacks.
        detectTapGestures(
            onTap = { offset ->
                offsetX.floatValue = offset.x.coerceIn(0f, maxValuePx)
                sliderValue.floatValue = (offsetX.floatValue / maxValuePx) * rangeSize + range.first
                onSlide(sliderValue.floatValue.roundToInt())
                onSlideEnd(sliderValue.floatValue.roundToInt())
            }
        )
    }.pointerInput(Unit) {
        // Each drag step adds dragAmount.x to the current offset and clamps it to the track.
        // onSlide fires on every step, and onSlideEnd fires once when the drag ends.
        detectDragGestures(
            onDragStart = { isDragging.value = true },
            onDragEnd = {
                onSlideEnd(sliderValue.floatValue.roundToInt())
                isDragging.value = false
            },
            onDrag = { change, dragAmount ->
                change.consume()
                val newOffsetX = (offsetX.floatValue + dragAmount.x).coerceIn(0f, maxValuePx)
                offsetX.floatValue = newOffsetX
                sliderValue.floatValue = (newOffsetX / maxValuePx) * rangeSize + range.first
                onSlide(sliderValue.floatValue.roundToInt())
            }
        )
    }

    // The canvas fills the box. It draws the track first, then the filled thumb, then the white
    // ring, then the optional label, so later layers cover earlier ones.
    Box(modifier = pointerInputModifier, contentAlignment = Alignment.TopStart) {
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent),
            onDraw = {
                drawTrack()

                val radiusPx = thumbRadius.toPx()
                val borderPx = thumbBorder.toPx()
                val center = size.height / 2

                drawCircle(
                    color = progressColor,
                    radius = radiusPx,
                    center = Offset(offsetX.floatValue, center)
                )
                drawCircle(
                    color = Color.White,
                    radius = radiusPx - borderPx / 2,
                    center = Offset(offsetX.floatValue, center),
                    style = Stroke(borderPx, cap = StrokeCap.Round)
                )

                if (showTextLabel) {
                    // A framework Paint is built on every draw, because drawText on the native
                    // canvas needs one.
                    val paint = Paint().asFrameworkPaint().apply {
                        textSize = 12.dp.toPx()
                        color = progressColor.toArgb()
                    }
                    // The label centres on the thumb by shifting left half its measured width. Its
                    // baseline sits 6dp above the thumb's top edge.
                    val text = sliderValue.floatValue.roundToInt().toString()
                    val textWidth = paint.measureText(text)
                    drawContext.canvas.nativeCanvas.drawText(
                        text,
                        offsetX.floatValue - textWidth / 2,
                        center - radiusPx - 6.dp.toPx(),
                        paint
                    )
                }
            }
        )
    }
}
/**
 * This overload passes a white progress colour and keeps every other default of the main Slider.
 */
@Composable
fun Slider(
    range: IntRange,
    value: Float,
    modifier: Modifier = Modifier,
    key: Any? = Unit,
    onSlide: (value: Int) -> Unit,
    onSlideEnd: (value: Int) -> Unit
) {
    Slider(
        defaultValue = value,
        modifier = modifier,
        range = range,
        progressColor = Color.White,
        key = key,
        onSlide = onSlide,
        onSlideEnd = onSlideEnd
    )
}

/**
 * The opacity slider fixes the range to 5..100. Its track lays a transparent-to-selectedColor
 * gradient over opacityGrids.
 */
@Composable
fun OpacitySlider(
    selectedColor: Color,
    defaultValue: Float,
    opacityGrids: ImageBitmap,
    modifier: Modifier = Modifier,
    key: Any? = Unit,
    onSlide: (value: Int) -> Unit,
    onSlideEnd: (value: Int) -> Unit
) {
    // The list is remembered per colour, so the drawTrack remember below rebuilds only when
    // selectedColor or the image changes.
    val sliderGradientColor =
        remember(selectedColor) { listOf(Color.Transparent, selectedColor) }
    val drawTrack =
        remember<DrawScope.() -> Unit>(opacityGrids, sliderGradientColor) {
            {
                drawOpacitySliderTrack(
                    size.width,
                    size.height,
                    opacityGrids,
                    sliderGradientColor
                )
            }
        }
    Slider(
        defaultValue = defaultValue,
        modifier = modifier,
        range = 5..100,
        progressColor = Color.White,
        key = key,
        trackContent = drawTrack,
        onSlide = onSlide,
        onSlideEnd = onSlideEnd
    )
}

/**
 * The range is 0..255, with no label and a 2dp thumb border. key is not passed, so the reset
 * effect runs only once.
 */
@Composable
fun RGBSlider(
    width: Dp,
    progressColor: Color,
    sliderGradientColor: List<Color>,
    defaultValue: Float,
    modifier: Modifier = Modifier,
    onSlide: (value: Int) -> Unit,
    onSlideEnd: (value: Int) -> Unit
) {
    val drawTrack =
        remember<DrawScope.() -> Unit>(sliderGradientColor) {
            { drawRGBSliderTrack(size.width, size.height, sliderGradientColor) }
        }
    Slider(
        defaultValue = defaultValue,
        modifier = modifier,
        range = 0..255,
        height = 50.dp,
        width = width,
        progressColor = progressColor,
        showTextLabel = false,
        thumbBorder = 2.dp,
        trackContent = drawTrack,
        onSlide = onSlide,
        onSlideEnd = onSlideEnd
    )
}


/**
 * This is the plain white slider narrowed to 164dp, with a caller-supplied range and value.
 */
@Composable
fun ShapeSlider(
    value: Float,
    range: IntRange,
    modifier: Modifier = Modifier,
    key: Any? = Unit,
    onSlide: (value: Int) -> Unit,
    onSlideEnd: (value: Int) -> Unit
) {
    Slider(
        defaultValue = value,
        modifier = modifier,
        range = range,
        width = 164.dp,
        progressColor = Color.White,
        key = key,
        onSlide = onSlide,
        onSlideEnd = onSlideEnd
    )
}

/**
 * Draws a round-capped line across the full width at vertical centre. progressWidth is used
 * directly as pixels, not dp.
 */
private fun DrawScope.drawSliderTrack(
    canvasWidth: Float,
    canvasHeight: Float,
    progressColor: Color,
    progressWidth: Float
) {
    val centerY = canvasHeight / 2
    drawLine(
        color = progressColor,
        start = Offset(0f, centerY),
        end = Offset(canvasWidth, centerY),
        strokeWidth = progressWidth,
        cap = StrokeCap.Round
    )
}

private fun DrawScope.drawOpacitySliderTrack(
    canvasWidth: Float,
    canvasHeight: Float,
    opacityGrids: ImageBitmap,
    sliderGradientColor: List<Color>,
) {
    // The track is a 16dp band centred vertically, with a fixed 25px corner radius.
    val progressHeight = 16.dp.toPx()
    val centerY = canvasHeight / 2
    val radius = 25f

    val top = centerY - progressHeight / 2
    val width = canvasWidth.toInt()
    // The image size truncates the float width and height to whole pixels.
    val height = progressHeight.toInt()
    // The context size is captured here and written back in the finally block.
    val baseSize = drawContext.size

    val trackPath = Path().apply {
        addRoundRect(
            RoundRect(
                left = 0f,
                top = top,
                right = canvasWidth,
                bottom = top + progressHeight,
                radiusX = radius,
                radiusY = radius
            )
        )
    }

    // The save, clip and restore sequence keeps the rounded clip from applying to the thumb and
    // label drawn afterwards. finally restores the canvas even if drawing throws.
    drawContext.canvas.save()
    try {
        drawContext.transform.clipPath(trackPath, ClipOp.Intersect)
        // The image is stretched into the track band and clipped to its rounded corners.
        drawImage(
            image = opacityGrids,
            dstOffset = IntOffset(0, top.toInt()),
            dstSize = IntSize(width, height)
        )
        // The gradient runs from transparent on the left to the selected colour on the right.
        // Toward the low end, more of the image shows through.
        drawRect(
            brush = Brush.horizontalGradient(
                colors = sliderGradientColor,
                startX = 0f,
                endX = canvasWidth
            ),
            topLeft = Offset(0f, top),
            size = Size(canvasWidth, progressHeight)
        )
    } finally {
        drawContext.canvas.restore()
        drawContext.size = baseSize
    }
}

/**
 * Fills a 16dp rounded band, centred vertically, with the given colours spread horizontally across
 * the drawing width.
 */
private fun DrawScope.drawRGBSliderTrack(
    canvasWidth: Float,
    canvasHeight: Float,
    sliderGradientColor: List<Color>,
    progressHeight: Float = 16.dp.toPx(),
    cornerRadius: CornerRadius = CornerRadius(25f)
) {
    drawRoundRect(
        brush = Brush.horizontalGradient(colors = sliderGradientColor),
        topLeft = Offset(0f, canvasHeight / 2 - progressHeight / 2),
        size = Size(canvasWidth, progressHeight),
        cornerRadius = cornerRadius
    )
}
