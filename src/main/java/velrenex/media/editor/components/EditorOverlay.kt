/*
 * Draws the media editor's crop overlay: a dimming mask around the crop rectangle, a
 * rule-of-thirds grid, a border, an optional circular mask, and draggable edge strips and corner
 * handles. EditorOverlay sizes a box to the crop size held in EditorState and rotates it while the
 * rotation reports running. CropEdgeHandlers then shifts and scales its content by the crop offset
 * and scale factor before layering the drawings and touch targets. Every edge and corner detects
 * drags and launches a resize call for each movement delta on the composition's coroutine scope.
 * When the drag ends it launches a matching scale call. CornerHandlersUi draws its corner marks
 * under the inverse of the crop scale, so they keep a steady on-screen size.
 */
package velrenex.media.editor.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

import velrenex.media.editor.AspectRatio
import velrenex.media.editor.EditorState
import velrenex.media.editor.EditorType
import velrenex.media.editor.LocalMediaEditorPreferences
import velrenex.media.editor.theme.MediaEditorColors
import velrenex.media.editor.utils.ktx.dpToPx
import velrenex.media.editor.utils.ktx.toDp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Root of the overlay; its size tracks the crop size, so every child that fills it spans exactly
 * the crop rectangle.
 */
@Composable
public fun EditorOverlay(
    editorType: EditorType,
    editorState: EditorState,
    modifier: Modifier = Modifier
) {
    // The crop size is in pixels, and the density scope is what lets toDp turn it into the dp that
    // Modifier.size expects.
    with(LocalDensity.current) {
        Box(
            modifier = modifier
                .size(
                    width = editorState.cropSize.value.width.toDp(),
                    height = editorState.cropSize.value.height.toDp(),
                )
                .graphicsLayer {
                    // The box follows the current angle only while the rotation is running; once
                    // it stops, the overlay sits back at 0 degrees.
                    rotationZ = if (editorState.rotation.isRunning)
                        editorState.rotation.value
                    else
                        0f
                }
        ) {
            // Takes the crop shape from state at this composition and passes it down, so the
            // circle mask and the grid's border choice follow it.
            CropEdgeHandlers(
                editorType = editorType,
                editorState = editorState,
                cropShape = editorState.cropShape.value,
            )
        }
    }
}

/**
 * Builds the layered crop UI inside the crop-sized box: the mask first, then the grid, the edge
 * strips, the circle mask and the corners. Later siblings in the Box draw over and receive touches
 * before earlier ones.
 */
@Composable
private fun CropEdgeHandlers(
    editorType: EditorType,
    editorState: EditorState,
    cropShape: CropShape,
    modifier: Modifier = Modifier,
    showGridLines: Boolean = true,
) {
    // The surface colour is shared by the outer dimming mask and the circle mask, so both match
    // the editor theme.
    val mediaEditorColors = LocalMediaEditorPreferences.current.colors
    val density = LocalDensity.current
    // Size of the drag area of each corner
    val cornerTouchArea = 64.dp
    // Length of the corner handle strokes; edges are inset by it
    val cornerSize = 16.dp
    // Thickness of the edge drag strips
    val topHeight = 24.dp
    // The offset and draw lambdas work in pixels, so each dp constant also gets a pixel twin.
    val cornerTouchAreaPx = cornerTouchArea.dpToPx()
    val cornerSizePx = cornerSize.dpToPx()
    val topHeightPx = topHeight.dpToPx()
    // This one scope, tied to the composition, launches every resize and scale call from the
    // gesture callbacks.
    val scope = rememberCoroutineScope()

    // Width and height are in pixels, read once per composition. They size the edge strips and
    // place the right and bottom handles.
    val cropWidth = editorState.cropSize.value.width

    val cropHeight = editorState.cropSize.value.height

    // Every layer below fills this box, so the offset and scale applied here move the mask, grid
    // and handles together.
    Box(
        modifier = modifier
            .fillMaxSize()
            .offset {
                // The float offset is truncated toward zero to whole pixels, so a fractional
                // offset such as 12.7 lands at 12.
                editorState.cropOffset.value.let { offset ->
                    IntOffset(
                        x = offset.x.toInt(),
                        y = offset.y.toInt()
                    )
                }
            }
            .graphicsLayer {
                // With the default centre transform origin, the crop UI grows or shrinks about its
                // middle. Children's hit areas scale along with it.
                scaleX = editorState.cropScaleFactor.value.toFloat()
                scaleY = editorState.cropScaleFactor.value.toFloat()
            }
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind {
                    // Draws the dimming frame outside this box's bounds, sized from the whole
                    // image so it reaches past the image edges.
                    drawOpacityBox(
                        drawScope = this,
                        editorType = editorType,
                        imageSize = editorState.currentImageSize.value,
                        color = mediaEditorColors.surface
                    )
                }
        )
        if (editorState.defaultAspectRatio != AspectRatio.Circle
            && editorState.defaultAspectRatio != AspectRatio.Square
            && !editorState.loading.value
        ) {
        }

        // Because visible is fixed to true, this outer wrapper only ever shows its content.
        AnimatedVisibility(
            visible = true,
            enter = fadeIn(tween(50, delayMillis = 100, easing = LinearEasing))
        ) {
            // Fades the grid and handles in over 50 ms after a 100 ms delay when the type becomes
            // Crop. The inner Crop check below drops the handles at once when it stops being Crop.
            AnimatedVisibility(
                visible = editorType is EditorType.Crop,
                enter = fadeIn(tween(50, delayMillis = 100, easing = LinearEasing))
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .drawBehind {
                            // Draws the grid only in crop mode. A circle shape skips the
                            // rectangular border.
                            drawCropGridLines(
                                drawScope = this,
                                editorType = editorType,
                                isCircle = cropShape == CropShape.Circle,
                                showGridLines = showGridLines,
                            )
                        }
                )
                // Drag edges
                if (editorType is EditorType.Crop) {
                    // Upper edge
                    Box(
                        modifier = Modifier
                            .width(cropWidth.toDp(density) - 2 * cornerSize)
                            .height(topHeight)
                            .offset {
                                // The strip is centred on the top line and inset by one corner
                                // length at each end. At density 2 a 600 px crop gives a width of
                                // 300dp - 32dp = 268dp, x = 32 px and y = -24 px. That leaves 16dp
                                // at each end for the corner handles.
                                IntOffset(
                                    x = (cornerSizePx).toInt(),
                                    y = (-topHeightPx / 2).toInt()
                                )
                            }
                            .pointerInput(key1 = Unit) {
                                // Pointer input keyed on Unit keeps the same detector across
                                // recompositions; it reaches crop state only through editorState.
                                // Consuming each change marks the movement as handled for other
                                // pointer handlers that check consumption.
                                detectDragGestures(
                                    onDragEnd = {
                                        scope.launch {
                                            // Runs once when the finger lifts, after the per-delta
                                            // resize calls.
                                            topEdgeScale(editorState)
                                        }
                                    },
                                ) { change, dragAmount ->
                                    change.consume()
                                    // Each drag delta, in pixels, goes to the top-edge resize in
                                    // its own launched coroutine.
                                    scope.launch { topEdgeResize(editorState, dragAmount) }
                                }
                            }
                    )

                    // Bottom Edge
                    Box(
                        modifier = Modifier
                            .width(cropWidth.toDp(density) - 2 * cornerSize)
                            .height(topHeight)
                            .offset {
                                // Centres the bottom strip on the bottom line. With cropHeight 800
                                // and topHeightPx 48, y = 800 - 24 = 776.
                                IntOffset(
                                    x = cornerSizePx.toInt(),
                                    y = (cropHeight - topHeightPx / 2).toInt()
                                )
                            }
                            .pointerInput(key1 = Unit) {
                                // Shared by drag end and drag cancel, so an interrupted bottom
                                // drag still triggers the bottom scale step.
                                val onDragEnd: () -> Unit = {
                                    scope.launch {
                                        editorState.onScaleChange(CropSide.Bottom)
                                    }
                                }
                                detectDragGestures(
                                    onDragEnd = onDragEnd,
                                    onDragCancel = onDragEnd,
                                ) { change, dragAmount ->
                                    change.consume()
                                    // Passes the bottom side with each delta so the state knows
                                    // which edge moved.
                                    scope.launch { editorState.resizeCropUi(CropSide.Bottom, dragAmount) }
                                }
                            }

                    )
                    // Start edge
                    Box(
                        modifier = Modifier
                            .width(topHeight)
                            .height(cropHeight.toDp(density) - 2 * cornerSize)
                            .offset {
                                // Same layout turned vertical: a strip centred on the left line,
                                // running between the two left corners.
                                IntOffset(
                                    x = (-topHeightPx / 2).toInt(),
                                    y = cornerSizePx.toInt()
                                )
                            }
                            .pointerInput(key1 = Unit) {
                                // The left edge maps to CropSide.Left and, unlike the bottom edge,
                                // passes no cancel callback.
                                detectDragGestures(
                                    onDragEnd = {
                                        scope.launch {
                                            editorState.onScaleChange(CropSide.Left)
                                        }
                                    },
                                ) { change, dragAmount ->
                                    change.consume()
                                    scope.launch { editorState.resizeCropUi(CropSide.Left, dragAmount) }
                                }
                            }
                    )
                    // End
                    Box(
                        modifier = Modifier
                            .width(topHeight)
                            .height(cropHeight.toDp(density) - 2 * cornerSize)
                            .offset {
                                // x = cropWidth minus half the strip thickness, so the strip
                                // straddles the right line, for example 600 - 24 = 576 px at
                                // density 2.
                                IntOffset(
                                    x = (cropWidth - topHeightPx / 2).toInt(),
                                    y = cornerSizePx.toInt()
                                )
                            }
                            .pointerInput(key1 = Unit) {
                                // The right edge maps to CropSide.Right, with the same
                                // resize-then-scale pattern as the left edge.
                                detectDragGestures(
                                    onDragEnd = {
                                        scope.launch {
                                            editorState.onScaleChange(CropSide.Right)
                                        }
                                    },
                                ) { change, dragAmount ->
                                    change.consume()
                                    scope.launch { editorState.resizeCropUi(CropSide.Right, dragAmount) }
                                }
                            }
                    )
                    // Overlay for circle
                    if (cropShape == CropShape.Circle) {
                        // Drawn above the grid and strips, so for a circle crop it tints only the
                        // area outside the circle.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .drawBehind {
                                    // The rectangle plus its inscribed oval under the even-odd
                                    // rule fill only the four corner regions between box and
                                    // ellipse. The circle's interior stays clear.
                                    val circlePath = Path().apply {
                                        addRect(
                                            Rect(
                                                Offset.Zero,
                                                size
                                            )
                                        )
                                        addOval(
                                            Rect(
                                                Offset.Zero,
                                                size
                                            )
                                        )
                                        fillType = PathFillType.EvenOdd
                                    }
                                    // At 0.8 alpha this darkens those corners a little more than
                                    // the 0.75 crop-mode outer mask.
                                    drawPath(
                                        path = circlePath,
                                        mediaEditorColors.surface.copy(alpha = 0.8f)
                                    )
                                }
                        )
                    }
                    // Composed last in this block, so the corner touch areas sit above the edge
                    // strips and the circle mask. Sizes are truncated to whole pixels for the
                    // corner offsets.
                    CornerHandlersUi(
                        editorState = editorState,
                        cornerTouchArea = cornerTouchArea,
                        cornerTouchAreaPx = cornerTouchAreaPx,
                        cornerHeightPx = cornerSizePx,
                        scope = scope,
                        cropHeight = cropHeight.toInt(),
                        cropWidth = cropWidth.toInt(),
                    )
                }
            }

        }
    }


}

/**
 * Places four square touch boxes, each centred on one corner of the crop rectangle. Each draws its
 * L-shaped mark and routes drags to that corner's resize and scale calls.
 */
@Composable
private fun CornerHandlersUi(
    modifier: Modifier = Modifier,
    editorState: EditorState,
    cornerTouchArea: Dp,
    cornerTouchAreaPx: Float,
    cornerHeightPx: Float,
    scope: CoroutineScope,
    cropHeight: Int,
    cropWidth: Int,
) {

    // Inverse of the crop scale, applied only when drawing the marks. With a factor of 2 the marks
    // are drawn at 0.5 and the parent layer doubles them back, so they look the same size. The
    // touch box itself still scales with the parent.
    val cropScaleFactor = 1 / editorState.cropScaleFactor.value.toFloat()
    Box(
        modifier = modifier
            .size(cornerTouchArea)
            .offset {
                // Shifts the box up and left by half its size so its centre lies on the crop's
                // top-left corner. At density 2 the 64dp box is 128 px, giving -64 px on each
                // axis.
                IntOffset(
                    x = -(cornerTouchAreaPx / 2).toInt(),
                    y = -(cornerTouchAreaPx / 2).toInt()
                )
            }
            .drawBehind {
                // DrawScope.scale pivots on the box centre by default, which is the corner point,
                // so the mark shrinks or grows toward the corner and stays anchored on it.
                scale(scale = cropScaleFactor) {
                    drawHandler(
                        drawScope = this,
                        side = CropSide.TopLeft,
                        cornerTouchArea = cornerTouchAreaPx,
                        cornerSize = cornerHeightPx,
                    )
                }
            }
            .pointerInput(Unit) {
                // Drags on this box resize from the top-left. The scale call runs only on a normal
                // end; no cancel callback is set.
                detectDragGestures(
                    onDragEnd = {
                        scope.launch {
                            topLeftCornerScale(editorState)
                        }
                    },

                    ) { change, dragAmount ->
                    change.consume()
                    scope.launch {
                        topLeftCornerResize(editorState, dragAmount)
                    }
                }
            }
    )
    // Top End
    Box(
        modifier = modifier
            .size(cornerTouchArea)
            .offset {
                // x = cropWidth - half the box and y = -half the box place the centre on the
                // top-right corner.
                IntOffset(
                    x = (cropWidth - cornerTouchAreaPx / 2).toInt(),
                    y = -(cornerTouchAreaPx / 2).toInt()
                )
            }
            .drawBehind {
                scale(scale = cropScaleFactor) {
                    drawHandler(
                        drawScope = this,
                        side = CropSide.TopRight,
                        cornerTouchArea = cornerTouchAreaPx,
                        cornerSize = cornerHeightPx,
                    )
                }
            }
            .pointerInput(Unit) {
                // Same pattern for the top-right corner, through its own resize and scale calls.
                detectDragGestures(
                    onDragEnd = {
                        scope.launch {
                            topRightCornerScale(editorState)
                        }
                    },
                    ) { change, dragAmount ->
                    change.consume()
                    scope.launch { topRightCornerResize(editorState, dragAmount) }
                }
            }
    )
    // Bottom-left box: x centres on the left line, y = cropHeight - half the box centres on the
    // bottom line.
    Box(
        modifier = modifier
            .size(cornerTouchArea)
            .offset {
                IntOffset(
                    x = -(cornerTouchAreaPx / 2).toInt(),
                    y = (cropHeight - cornerTouchAreaPx / 2).toInt()
                )
            }
            .drawBehind {
                scale(scale = cropScaleFactor) {
                    drawHandler(
                        drawScope = this,
                        side = CropSide.BottomLeft,
                        cornerTouchArea = cornerTouchAreaPx,
                        cornerSize = cornerHeightPx,
                    )
                }
            }
            .pointerInput(Unit) {
                // Drags here resize from the bottom-left, with the scale call on release.
                detectDragGestures(
                    onDragEnd = {
                        scope.launch {
                            bottomLeftCornerScale(editorState)
                        }
                    },
                ) { change, dragAmount ->
                    change.consume()
                    scope.launch { bottomLeftCornerResize(editorState, dragAmount) }
                }
            }
    )

    // Bottom-right box, centred on (cropWidth, cropHeight).
    Box(
        modifier = modifier
            .size(cornerTouchArea)
            .offset {
                IntOffset(
                    x = (cropWidth - cornerTouchAreaPx / 2).toInt(),
                    y = (cropHeight - cornerTouchAreaPx / 2).toInt()
                )
            }
            .drawBehind {
                scale(scale = cropScaleFactor) {
                    drawHandler(
                        drawScope = this,
                        side = CropSide.BottomRight,
                        cornerTouchArea = cornerTouchAreaPx,
                        cornerSize = cornerHeightPx,
                    )
                }
            }
            .pointerInput(Unit) {
                // Drags here resize from the bottom-right, with the scale call on release.
                detectDragGestures(
                    onDragEnd = {
                        scope.launch {
                            bottomRightCornerScale(editorState)
                        }
                    },
                ) { change, dragAmount ->
                    change.consume()
                    scope.launch {
                        bottomRightCornerResize(editorState, dragAmount)
                    }

                }
            }
    )
}


/**
 * Frames the crop box with four rectangles that together leave only the box itself uncovered.
 * Sizes are multiples of the image size, so the frame extends far past the image. DrawBehind does
 * not clip, so the shapes may lie outside the box.
 */
private fun drawOpacityBox(
    drawScope: DrawScope,
    editorType: EditorType,
    imageSize: Size,
    color: Color
) = with(drawScope) {
    // Width and height here are the crop box's drawing size. The image size only sets how far the
    // frame reaches.
    val width = size.width
    val height = size.height
    // In crop mode the area outside the crop stays faintly visible through 0.75 alpha; in any
    // other mode it is fully covered.
    val alpha = if (editorType is EditorType.Crop) .75f else 1f
    // Top band. For an image 1000x800 it spans x -10000 to 30000 and y -8000 to 0, ending exactly
    // at the crop's top edge.
    drawRect(
        color = color,
        topLeft = Offset(
            x = -imageSize.width * 10,
            y = -imageSize.height * 10
        ),
        size = Size(
            width = imageSize.width * 40,
            height = imageSize.height * 10
        ),
        alpha = alpha,
    )
    // Bottom band, starting at the crop's bottom edge and extending ten image heights down, with
    // the same wide horizontal span as the top band.
    drawRect(
        color = color,
        topLeft = Offset(
            x = -imageSize.width * 10,
            y = height
        ),
        size = Size(
            width = imageSize.width * 40,
            height = imageSize.height * 10
        ),
        alpha = alpha
    )
    // Left side piece, only as tall as the crop box, so it fills the gap between the bands without
    // overlapping them and doubling the alpha.
    drawRect(
        color = color,
        topLeft = Offset(
            x = -imageSize.width * 10,
            y = 0f
        ),
        size = Size(
            width = imageSize.width * 10,
            height = height
        ),
        alpha = alpha
    )
    // Right side piece from the crop's right edge outward, also limited to the crop height.
    drawRect(
        color = color,
        topLeft = Offset(
            x = width,
            y = 0f
        ),
        size = Size(
            width = imageSize.width * 10,
            height = height
        ),
        alpha = alpha
    )
}


/**
 * Draws the rule-of-thirds grid, when enabled, in crop mode. A rectangular crop also gets a thin
 * white border.
 */
private fun drawCropGridLines(
    drawScope: DrawScope,
    editorType: EditorType,
    isCircle: Boolean = false,
    showGridLines: Boolean,
): Unit = with(drawScope) {
    val width = size.width
    val height = size.height
    val isCrop = editorType is EditorType.Crop

    // Any editor type other than Crop gets neither grid nor border.
    if (isCrop) {
        if (showGridLines) {
            // Two vertical lines at one and two thirds of the width. For a width of 900 they fall
            // at x = 300 and x = 600.
            for (i in 1..2) {
                val x = width / 3 * i
                // A wider, faint black stroke goes down first as a shadow, so the white line on
                // top stays visible on light images.
                drawLine(
                    color = Color.Black,
                    start = Offset(x, 0f),
                    end = Offset(x, height),
                    strokeWidth = 4.5f,
                    alpha = .24f,
                )
                drawLine(
                    color = Color.White,
                    start = Offset(x, 0f),
                    end = Offset(x, height),
                    strokeWidth = 3f,
                    alpha = .6f,
                )
            }
            // The same two-stroke pattern for the horizontal lines at one and two thirds of the
            // height.
            for (i in 1..2) {
                val y = height / 3 * i
                drawLine(
                    color = Color.Black,
                    start = Offset(0f, y),
                    end = Offset(width, y),
                    strokeWidth = 4.5f,
                    alpha = .24f,
                )
                drawLine(
                    color = Color.White,
                    start = Offset(0f, y),
                    end = Offset(width, y),
                    strokeWidth = 3f,
                    alpha = .6f,
                )
            }
        }
    }

    // A circle crop relies on its oval mask instead of a rectangular outline, so the border is
    // skipped there and outside crop mode.
    if (isCircle || !isCrop) return@with

    // Closed outline along the box edges. Half of the 1.5 px stroke falls outside the box.
    Path().apply {
        moveTo(0f, 0f)
        lineTo(width, 0f)
        lineTo(width, height)
        lineTo(0f, height)
        lineTo(0f, 0f)
        drawPath(
            path = this,
            color = Color.White,
            style = Stroke(width = 1.5f),
        )
    }

}


/**
 * Draws one corner's L-shaped mark inside a square touch box whose centre is the crop corner. Each
 * arm runs cornerSize pixels from the centre toward the inside of the crop.
 */
private fun drawHandler(
    drawScope: DrawScope,
    side: CropSide,
    cornerTouchArea: Float,
    cornerSize: Float,
) = with(drawScope) {

    // The 10 px round-capped stroke gives the marks rounded ends and a rounded bend.
    val handlerStyle = Stroke(
        width = 10f,
        cap = StrokeCap.Round,
        join = StrokeJoin.Round,
    )
    when (side) {
        CropSide.TopLeft -> {
            Path().apply {
                // Top-left arms go down and right from the centre. With a 128 px box and 32 px
                // arms the path runs (64,96) to (64,64) to (96,64).
                moveTo(cornerTouchArea / 2f, cornerTouchArea / 2f + cornerSize)
                lineTo(cornerTouchArea / 2f, cornerTouchArea / 2f)
                lineTo(cornerTouchArea / 2f + cornerSize, cornerTouchArea / 2f)
                drawPath(
                    path = this,
                    color = Color.White,
                    style = handlerStyle,
                )
            }
        }

        CropSide.TopRight -> {
            Path().apply {
                // Top-right arms go left and down from the centre.
                moveTo(cornerTouchArea / 2f - cornerSize, cornerTouchArea / 2f)
                lineTo(cornerTouchArea / 2f, cornerTouchArea / 2f)
                lineTo(cornerTouchArea / 2f, cornerTouchArea / 2f + cornerSize)
                drawPath(
                    path = this,
                    color = Color.White,
                    style = handlerStyle,
                )
            }
        }

        CropSide.BottomLeft -> {
            Path().apply {
                // Bottom-left arms go up and right from the centre.
                moveTo(cornerTouchArea / 2f, cornerTouchArea / 2f - cornerSize)
                lineTo(cornerTouchArea / 2f, cornerTouchArea / 2f)
                lineTo(cornerTouchArea / 2f + cornerSize, cornerTouchArea / 2f)
                drawPath(
                    path = this,
                    color = Color.White,
                    style = handlerStyle,
                )
            }
        }

        CropSide.BottomRight -> {
            Path().apply {
                // Bottom-right arms go left and up from the centre.
                moveTo(cornerTouchArea / 2f - cornerSize, cornerTouchArea / 2f)
                lineTo(cornerTouchArea / 2f, cornerTouchArea / 2f)
                lineTo(cornerTouchArea / 2f, cornerTouchArea / 2f - cornerSize)
                drawPath(
                    path = this,
                    color = Color.White,
                    style = handlerStyle,
                )
            }
        }
        // Edges carry no corner mark.
        else -> {}
    }


}
