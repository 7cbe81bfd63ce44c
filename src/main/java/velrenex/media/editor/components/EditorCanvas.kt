/*
 * Renders the annotation editor's drawing surface: a bitmap of baked raster edits, committed
 * vector strokes on top, a live preview of the stroke being drawn, and a separate layer of fading
 * laser-pen strokes. In Annotate mode, each frame drawn by the Canvas is recorded into a Picture,
 * so a Bitmap snapshot of the last frame is available. Blur and eraser strokes are rendered
 * against that snapshot and sent back through updatePathsBitmap, while other finished strokes are
 * reported through onPathDrawn as PathStyle values. The first onDown starts a stroke, later onDown
 * calls extend it, and onDrag finishes it and clears the per-stroke state.
 */
package velrenex.media.editor.components

import android.graphics.Bitmap
import android.graphics.Picture
import android.os.Build
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas as ComposeCanvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.draw
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import velrenex.media.editor.EditorType
import velrenex.media.editor.FillType
import velrenex.media.editor.PathStyle
import velrenex.media.editor.ToolState
import velrenex.media.editor.ToolType
import velrenex.media.editor.utils.ktx.addArrow
import velrenex.media.editor.utils.ktx.detectDrawAndTransformGestures
import velrenex.media.editor.utils.ktx.smoothen
import velrenex.media.editor.utils.paths.blur
import velrenex.media.editor.utils.paths.drawBlurPath
import velrenex.media.editor.utils.paths.drawGlowPen
import velrenex.media.editor.utils.paths.drawLaserPen
import velrenex.media.editor.utils.paths.erasePath
import velrenex.media.editor.utils.paths.overlay
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The caller owns pathStyles and pathsBitmap and feeds them back in. This composable only keeps
 * per-stroke scratch state: the picture snapshot, the blurred image, the current path and the last
 * point. That state is reset to empty when each stroke is finished in onDrag.
 */
@Composable
fun EditorCanvas(
    canvasSize: Size,
    isActive: Boolean,
    editorType: EditorType,
    pathsBitmap: Bitmap?,
    pathStyles: List<PathStyle>,
    selectedTool: ToolState,
    selectedColor: State<Color>,
    toolStrokeScaleFactor: State<Float>,
    modifier: Modifier = Modifier,
    backgroundBitmap: Bitmap? = null,
    onCanvasScale: (Offset, Offset, Float) -> Unit,
    onCanvasScaleEnd: () -> Unit,
    onDrawStart: () -> Unit = {},
    updatePathsBitmap: (Bitmap) -> Unit,
    onPathDrawn: (PathStyle) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val picture = remember { Picture() }
    // Effective stroke width is half the tool size times the scale factor; for example, size 20
    // with a factor of 1.5 gives 20 × 0.5 × 1.5 = 15.
    val selectedToolStroke =
        selectedTool.size * 0.5f * toolStrokeScaleFactor.value
    // The gesture lambdas are only rebuilt when selectedTool or isActive change, so they read the
    // stroke width through this state to get the current value rather than the one captured when
    // the detector started.
    val currentToolStroke = rememberUpdatedState(selectedToolStroke)
    // Holds the background bitmap, rescaled to the canvas size. It is remembered without a key, so
    // a later backgroundBitmap argument only reaches it through the canvasSize effect below.
    val resizedBackgroundBitmap = remember {
        mutableStateOf(backgroundBitmap)
    }
    // Snapshot of the recorded picture taken when a stroke starts. Blur and eraser redraw the
    // whole current path onto this same base on every point, and it is set back to null when the
    // stroke finishes.
    val canvasBitmap = remember {
        mutableStateOf<Bitmap?>(null)
    }
    // Blurred composite of the background plus the current drawing. It is computed once for a run
    // of consecutive blur strokes and reused by each of them.
    val blurredBitmap = remember {
        mutableStateOf<Bitmap?>(null)
    }
    // A snapshot state list, so adding or removing a fading laser stroke redraws the overlay Box.
    val laserPenPaths = remember {
        mutableStateListOf<AnimatedPathStyle>()
    }
    // Last point received after the first one; a non-null value marks a stroke in progress and
    // enables the temporary preview drawing.
    val movePath = remember {
        mutableStateOf<Offset?>(null)
    }
    // The path is mutated in place by moveTo and lineTo, which does not change the state value
    // itself. It is replaced with a fresh Path only when a stroke finishes.
    val currentPath = remember {
        mutableStateOf(Path())
    }

    // Skipped until the picture has been recorded at least once, since width and height stay 0
    // before then. The target size is truncated to whole pixels.
    LaunchedEffect(canvasSize) {
        if (picture.width > 0 && picture.height > 0 && backgroundBitmap != null) {
            resizedBackgroundBitmap.value = Bitmap.createScaledBitmap(
                backgroundBitmap,
                canvasSize.width.toInt(),
                canvasSize.height.toInt(),
                true
            )
        }
    }

    // Keyed on the count only, so adding or removing a path triggers a new snapshot of the
    // recorded picture, but replacing a path with the same count does not.
    LaunchedEffect(pathStyles.size) {
        // No need to call `createBitmap` if there are no paths
        if (picture.width > 0 && picture.height > 0 && pathStyles.isNotEmpty()) {
            updatePathsBitmap(
                picture.toBitmap()
            )
        }
    }

    // Adds the stroke to the overlay, holds it at full opacity for 3 seconds, then fades it
    // linearly over 1 second before removing it.
    val addLaserPen = remember(scope) {{ pathStyle: PathStyle ->
        val animatedPathStyle = AnimatedPathStyle(pathStyle)
        laserPenPaths.add(animatedPathStyle)
        scope.launch {
            delay(3000)

            val startTime = System.currentTimeMillis()
            val duration = 1000L
            // Polls roughly every 16 ms. The exit check comes first, so the final alpha is exactly
            // 0 and the entry is removed in the same pass.
            while (true) {
                if (System.currentTimeMillis() - startTime >= duration) {
                    animatedPathStyle.alpha.value = 0f
                    laserPenPaths.remove(animatedPathStyle)
                    break
                }
                val elapsedTime = System.currentTimeMillis() - startTime
                // Fraction of the fade elapsed; for example, 500 ms into the 1000 ms fade gives
                // factor 0.5 and alpha 0.5.
                val factor = elapsedTime.toFloat() / duration
                animatedPathStyle.alpha.value = 1f - factor
                delay(16L)
            }
        }
    }}

    // Gestures and picture recording are attached only for EditorType.Annotate; other editor types
    // get a plain Canvas.
    Canvas(
        modifier = modifier
            .then(
                if (editorType is EditorType.Annotate) {
                    // Keys restart the gesture detector when the tool or active flag changes;
                    // other inputs are read through State or remembered holders.
                    Modifier.pointerInput(selectedTool, isActive) {
                        detectDrawAndTransformGestures(
                            onDown = { offset ->
                                if (!isActive) return@detectDrawAndTransformGestures
                                if (currentPath.value.isEmpty) {
                                    // Actions that to be done before first paint
                                    onDrawStart()
                                    // An empty current path means this is the first point of a new
                                    // stroke, so it only sets the start point and does not draw.
                                    currentPath.value.moveTo(offset.x, offset.y)
                                    // picture.toBitmap requires a non-zero size, so this relies on
                                    // at least one Annotate draw having recorded the picture
                                    // before the first touch.
                                    canvasBitmap.value = picture.toBitmap()
                                    if (selectedTool.toolType == ToolType.Blur) {
                                        // A new blur image is made only when the last committed
                                        // path is not a blur, so consecutive blur strokes share
                                        // one blurredBitmap.
                                        val lastBlur = pathStyles.lastOrNull()
                                        if (lastBlur?.type != ToolType.Blur) {
                                            // A mutable ARGB_8888 copy of the snapshot is
                                            // composited over the rescaled background before
                                            // blurring. If there is no background, blurredBitmap
                                            // stays unset.
                                            val backgroundCopy =
                                                canvasBitmap.value!!.copy(
                                                    Bitmap.Config.ARGB_8888,
                                                    true
                                                )
                                            // Generate one time per set of blur paths
                                            resizedBackgroundBitmap.value?.let {
                                                blurredBitmap.value = blur(
                                                    overlay(it, backgroundCopy),
                                                    context
                                                )
                                            }
                                        }
                                    }
                                } else {
                                    // Without a background, blur strokes stop after the start
                                    // point: later points are not added to the path and movePath
                                    // stays null.
                                    if (backgroundBitmap == null && selectedTool.toolType == ToolType.Blur) {
                                        return@detectDrawAndTransformGestures
                                    }
                                    // Every point after the first extends the path, and the new
                                    // movePath value triggers a recomposition that draws the
                                    // preview.
                                    currentPath.value.lineTo(offset.x, offset.y)
                                    movePath.value = Offset(offset.x, offset.y)
                                    when (selectedTool.toolType) {
                                        ToolType.Blur -> {
                                            // Each point redraws the full path onto the unchanged
                                            // start snapshot, so the result replaces the previous
                                            // partial result instead of stacking on it.
                                            scope.launch {
                                                val canvas = canvasBitmap.value
                                                val blur = blurredBitmap.value
                                                if (canvas != null && blur != null) {
                                                    updatePathsBitmap(
                                                        drawBlurPath(
                                                            canvas,
                                                            blur,
                                                            (currentPath.value.asAndroidPath()),
                                                            currentToolStroke.value
                                                        )
                                                    )
                                                }
                                            }
                                        }

                                        // The eraser works like blur: the whole current path is
                                        // erased from the start snapshot and the result replaces
                                        // pathsBitmap.
                                        ToolType.Eraser -> {
                                            scope.launch {
                                                val canvas = canvasBitmap.value
                                                if (canvas != null) {
                                                    updatePathsBitmap(
                                                        erasePath(
                                                            canvas,
                                                            currentPath.value.asAndroidPath(),
                                                            currentToolStroke.value
                                                        )
                                                    )
                                                }
                                            }
                                        }

                                        else -> {}
                                    }
                                }
                            },
                            onDrag = {
                                if (!isActive) return@detectDrawAndTransformGestures
                                currentPath.value.smoothen()

                                movePath.value?.let { offset ->
                                    currentPath.value.lineTo(offset.x, offset.y)
                                    // After the path is smoothed and closed at the last point, the
                                    // arrow pen appends its head at that point.
                                    if (selectedTool.toolType == ToolType.ArrowPen) {
                                        currentPath.value.addArrow(offset)
                                    }
                                }

                                val pathStyle = PathStyle(
                                    color = selectedColor.value,
                                    path = currentPath.value,
                                    stroke = currentToolStroke.value,
                                    opacity = selectedTool.opacity / 100f,
                                    type = selectedTool.toolType
                                )

                                // Actions to be done after the path is finished
                                if (
                                    pathStyle.path.getBounds().size != Size.Zero
                                    && selectedTool.toolType != ToolType.Shapes
                                    && selectedTool.toolType != ToolType.LaserPen
                                ) {
                                    // Zero-size bounds, such as a tap that only ran moveTo, are
                                    // not committed. Shapes and LaserPen strokes are never passed
                                    // to onPathDrawn.
                                    onPathDrawn(pathStyle)
                                }
                                if (selectedTool.toolType == ToolType.LaserPen) {
                                    // Laser strokes go only to the fading overlay and are not
                                    // stored with the caller's paths.
                                    addLaserPen(pathStyle)
                                }
                                movePath.value = null
                                canvasBitmap.value = null
                                currentPath.value = Path()
                            },
                            onCanvasScale = { pivot, pan, zoom, _ ->
                                onCanvasScale(pivot, pan, zoom)
                            },
                            onCanvasScaleEnd = {
                                onCanvasScaleEnd()
                            }
                        )
                    }
                } else Modifier
            )
            .then(
                // Record the drawn content into the picture, then draw the picture
                if (editorType is EditorType.Annotate) Modifier.drawWithCache {
                    // The size is read when the cache is built; drawWithCache rebuilds it when the
                    // layout size changes.
                    val width = this.size.width
                    val height = this.size.height
                    onDrawWithContent {
                        // Each frame records the content into the picture at the layout size and
                        // then replays it on the real canvas. The picture therefore always holds
                        // the last drawn frame for toBitmap snapshots.
                        val pictureCanvas = picture.beginRecording(width.toInt(), height.toInt())
                        val internalComposeCanvas = ComposeCanvas(pictureCanvas)
                        draw(
                            density = this,
                            layoutDirection = layoutDirection,
                            canvas = internalComposeCanvas,
                            size = size,
                            graphicsLayer = null,
                        ) {
                            // Runs the Canvas draw block below, drawing it into the picture's
                            // canvas instead of the screen.
                            this@onDrawWithContent.drawContent()
                        }
                        picture.endRecording()
                        // Replays the recorded picture so the frame actually appears on screen.
                        drawIntoCanvas { canvas ->
                            canvas.nativeCanvas.drawPicture(picture)
                        }
                    }
                } else {
                    Modifier
                }
            )
    ) {
        // The caller's raster layer is drawn first, stretched to the canvas size, so vector paths
        // appear above baked blur and eraser results.
        if (pathsBitmap != null) {
            drawImage(
                image = pathsBitmap.asImageBitmap(),
                dstSize = IntSize(
                    width = size.width.toInt(),
                    height = size.height.toInt(),
                )
            )
        }
        pathStyles.forEach { pathStyle ->
            when(pathStyle.type) {
                // Blur and eraser results already exist only as pixels in pathsBitmap, so there is
                // no vector to draw here.
                ToolType.Blur, ToolType.Eraser -> {
                    // Already handled
                }
                ToolType.GlowPen -> {
                    drawGlowPen(
                        pathStyle.color,
                        pathStyle.path,
                        pathStyle.stroke,
                        pathStyle.opacity
                    )
                }
                else -> {
                    drawPath(
                        path = pathStyle.path,
                        color = pathStyle.color,
                        alpha = pathStyle.opacity,
                        style = Stroke(
                            width = pathStyle.stroke,
                            cap = if (pathStyle.type == ToolType.Highlighter) {
                                // Highlighter strokes get square ends; every other stroked tool
                                // gets round ends.
                                StrokeCap.Square
                            } else {
                                StrokeCap.Round
                            },
                            join = StrokeJoin.Round,
                        )
                    )
                    // A Fill path is stroked first and then filled with the same colour and alpha.
                    if (pathStyle.fillType == FillType.Fill) {
                        drawPath(
                            path = pathStyle.path,
                            color = pathStyle.color,
                            alpha = pathStyle.opacity,
                        )
                    }
                }
            }
        }
        // Temporary paints
        movePath.value?.let {
            // The preview uses the currently selected tool rather than a PathStyle. The laser pen
            // preview is drawn in the Box layer instead.
            when (selectedTool.toolType) {
                ToolType.Blur, ToolType.Eraser, ToolType.LaserPen -> {
                    // Already handled
                }
                // The glow pen preview uses the uncommitted path with the current colour, stroke
                // and opacity, like the committed glow branch.
                ToolType.GlowPen -> {
                    drawGlowPen(
                        selectedColor.value,
                        currentPath.value,
                        selectedToolStroke,
                        selectedTool.opacity / 100f
                    )
                }
                else -> {
                    // Unlike committed paths, the preview is only ever stroked, even when fill
                    // would apply after commit.
                    drawPath(
                        path = currentPath.value,
                        color = selectedColor.value,
                        alpha = selectedTool.opacity / 100f,
                        style = Stroke(
                            width = selectedToolStroke,
                            cap = if (selectedTool.toolType == ToolType.Highlighter) {
                                StrokeCap.Square
                            } else {
                                StrokeCap.Round
                            },
                            join = StrokeJoin.Round,
                        )
                    )
                }
            }
        }
    }

    // Laser pen paths are drawn in their own layer
    Box(
        modifier = modifier
            .drawBehind {
                // Entries with alpha already at 0 are skipped; the fade coroutine removes them
                // from the list right after.
                laserPenPaths.forEach { animatedPathStyle ->
                    val alpha = animatedPathStyle.alpha.value
                    if (alpha > 0f) {
                        drawLaserPen(
                            animatedPathStyle.path.color,
                            animatedPathStyle.path.path,
                            animatedPathStyle.path.stroke,
                            alpha
                        )
                    }
                }
                // The live laser stroke is previewed only after a second point sets movePath,
                // matching the other tools' preview.
                if (
                    movePath.value != null
                    && selectedTool.toolType == ToolType.LaserPen
                ) {
                    drawLaserPen(
                        selectedColor.value,
                        currentPath.value,
                        selectedToolStroke,
                        selectedTool.opacity / 100f
                    )
                }
            }
    )
}

/**
 * Snapshots the recorded drawing at the picture's own width and height. It throws if nothing has
 * been recorded yet.
 */
internal fun Picture.toBitmap(): Bitmap {
    require(width > 0 && height > 0) { "Picture width and height must be greater than 0" }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // On API 28 and above, the platform factory builds the bitmap directly from the picture.
        return Bitmap.createBitmap(this)
    }
    // On older versions, the picture is played back onto a new ARGB_8888 bitmap of the same size.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    android.graphics.Canvas(bitmap).drawPicture(this)
    return bitmap
}
