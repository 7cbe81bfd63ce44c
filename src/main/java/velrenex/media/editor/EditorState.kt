/*
 * Holds all observable state for an image editor with two modes: cropping (with rotate, flip and
 * aspect ratio) and annotating (drawing, shapes, text). During a drag, gesture handlers such as
 * onImageTransform, resizeCropUi and onCanvasScale snap Animatable values. Their end handlers
 * (onImageTransformEnd, onScaleChange, onCanvasScaleEnd) then animate those values back into valid
 * bounds. Layout comes from totalAvailableArea: initialCanvasSizeAndPositionCalculation fits the
 * possibly rotated bitmap into it and derives crop size, position and image offset. After crop
 * changes, addImageTransformState maps the on-screen crop back to bitmap pixels and passes an
 * ImageTransformState to the callback registered through onCropStateChange.
 */
package velrenex.media.editor

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.unit.IntSize
import velrenex.media.editor.components.CropShape
import velrenex.media.editor.components.CropSide
import velrenex.media.editor.theme.defaultColors
import velrenex.media.editor.utils.ktx.Transformations
import velrenex.media.editor.utils.ktx.applyFlipRotateSequence
import velrenex.media.editor.utils.ktx.scale
import velrenex.media.editor.utils.ktx.toIntSize
import velrenex.media.editor.utils.math.calculateAspectRatio
import velrenex.media.editor.utils.math.imageBoundaryCheck
import velrenex.media.editor.utils.math.initialAspectRatioValue
import velrenex.media.editor.utils.math.resizeCropAreaWithBoundaryCheck
import velrenex.media.editor.utils.math.calculateScaleChangeOffset
import java.util.LinkedList
import kotlin.coroutines.coroutineContext
import kotlin.math.min
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

/**
 * originalImage is never modified here. Each rotate or flip rebuilds the displayed bitmap by
 * replaying the whole transformation sequence on it.
 */
public class EditorState(
    var originalImage: Bitmap,
    editorType: EditorType
) {

    /**
     * Starts as originalImage. It is replaced only after a rotate or flip animation has finished,
     * so the swap happens while the turn or flip angle is back at zero.
     */
    val image = mutableStateOf(originalImage)

    /**
     * Changed only through changeEditor, which also resets canvas zoom and overlays when switching
     * to Crop.
     */
    val selectedEditorType = mutableStateOf(editorType)

    /**
     * Bitmap of drawn paths, or null when there is none. On rotate and flip it receives only the
     * single new step, not the whole sequence, because it is already in the current orientation.
     */
    val pathsImage = mutableStateOf<Bitmap?>(null)

    //Bounds
    val totalAvailableArea = mutableStateOf(Size.Zero)

    /**
     * Size of the bitmap fitted into the area at the last layout calculation. Restored UI states
     * use it as currentImageSize.
     */
    private val defaultCanvasSize = mutableStateOf(Size.Zero)

    /**
     * A Crop editor type supplies its own list of ratios; any other type offers AspectRatio.all.
     */
    val aspectRatios: List<AspectRatio> =
        (editorType as? EditorType.Crop)?.aspectRatios
            ?: AspectRatio.all

    /**
     * Null when the list is empty. aspectRatio then starts null, and every reader falls back to
     * Freeform.
     */
    val defaultAspectRatio: AspectRatio? = aspectRatios.firstOrNull()

    //Loading
    private var _onCropStateChange: ((ImageTransformState) -> Unit)? = null

    val loading = mutableStateOf(true)

    val onSaveLoading = mutableStateOf(false)

    /**
     * When true, layout always recomputes the crop from the aspect ratio instead of restoring the
     * previous crop rectangle.
     */
    val isInputTransparentBitmap = mutableStateOf(false)

    /**
     * Counted by isAnimationActive along with the running rotation, flip and crop animations.
     */
    val isStateChangeInAction = mutableStateOf(false)

    //States
    val isUndoEnabled = mutableStateOf(false)

    val isRedoEnabled = mutableStateOf(false)

    val isResetEnabled = mutableStateOf(false)

    /**
     * Top-left position of the crop frame inside the available area. It is computed as half the
     * leftover space on each axis, which centres the frame.
     */
    var centerPosition = Animatable(Offset.Zero, Offset.VectorConverter)

    /**
     * On-screen size of the whole bitmap at scale factor 1. Crop and offset values are measured
     * against this size multiplied by imageScaleFactor.
     */
    val currentImageSize = Animatable(Size.Zero, Size.VectorConverter)

    /**
     * On-screen size of the crop frame. previousCropSize holds the size it returns to after a
     * resize.
     */
    val cropSize = Animatable(Size.Zero, Size.VectorConverter)

    /**
     * Extra shift of the crop frame while its edges are dragged. It is animated back to zero once
     * the resize is applied.
     */
    val cropOffset = Animatable(Offset.Zero, Offset.VectorConverter)

    /**
     * Top-left of the crop frame in the coordinates of the scaled image. Panning the image moves
     * this offset the opposite way.
     */
    val imageOffset = Animatable(Offset.Zero, Offset.VectorConverter)

    /**
     * Angle of the flip animation. It runs from 0 to plus or minus 180 and is snapped back to 0
     * when the flipped bitmap is swapped in.
     */
    val flip = Animatable(0f)

    /**
     * Angle of the rotate animation. It goes to 90, or to -90 on undo, and is snapped back to 0
     * after the bitmap swap.
     */
    val rotation = Animatable(0f)

    /**
     * Zoom of the image relative to currentImageSize. Pinch gestures keep it within 1 to 10, and
     * onScaleChange allows up to 12.
     */
    val imageScaleFactor = Animatable(1f)

    /**
     * Temporary scale of the crop frame during the rotate animation. It is reset to 1 afterwards.
     */
    val cropScaleFactor = Animatable(1f)

    /**
     * Pivot of the image's scaling, as fractions of the image size. It is (0.5, 0.5) during a
     * flip, the crop centre during a rotate, and zero otherwise.
     */
    val imageScaleOffset = mutableStateOf(Offset.Zero)

    /**
     * True between onImageTransform and onImageTransformEnd. It makes resizeCropUi ignore edge
     * drags while the image is being moved.
     */
    private var imageTransforming = false

    /**
     * Set by a real zoom or a crop resize. It decides whether onScaleChange and changeAspectRatio
     * multiply the current imageScaleFactor or replace it outright.
     */
    var isPreScaled = false

    /**
     * Either 1 or -1, negated by each onFlip. It picks the flip direction and is stored in emitted
     * states.
     */
    val flipValue = mutableFloatStateOf(1f)

    /**
     * Number of quarter turns modulo 4. Odd values swap the bitmap's width and height in every
     * size computation.
     */
    val rotationTimes = mutableIntStateOf(0)

    /**
     * Ordered Rotated and Flipped steps. The same MutableList is mutated in place and reassigned,
     * so states take a toList copy before storing it.
     */
    val imageTransformedSequence =
        mutableStateOf(mutableListOf<Transformations>())

    val aspectRatio = mutableStateOf(defaultAspectRatio)

    /**
     * True for every ratio except Freeform. It is passed to the boundary and resize checks so they
     * keep the ratio.
     */
    val isAspectRatioLocked = mutableStateOf(false)

    val cropShape = mutableStateOf(
        if (defaultAspectRatio == AspectRatio.Circle) CropShape.Circle
        else
            CropShape.Rectangle
    )

    /**
     * Holds Size.Zero at construction, since currentImageSize is still zero then. onScaleChange
     * replaces it with each newly fitted crop size and animates cropSize to it.
     */
    internal var previousCropSize = currentImageSize.value

    /**
     * Crop in bitmap pixel coordinates, starting as the whole image. Layout recomputes it from the
     * current UI and uses it to restore the same crop at a new canvas size.
     */
    private var cropRectangle = Rect(Offset.Zero, Offset(
        originalImage.width.toFloat(),
        originalImage.height.toFloat()
    ))

    //************** EditorType.Annotate State **************

    val selectedToolMode = mutableStateOf(
        ((editorType as? EditorType.Annotate)?.modes?.first()) ?: ToolMode.Draw
    )

    /**
     * Mixed PathStyle and TextState entries. clearPaths and clearTexts each remove one subtype and
     * keep the other.
     */
    val annotations = mutableStateListOf<AnnotateState>()

    /**
     * toolsState keeps per-tool settings, so a tool's size and opacity survive switching to
     * another tool and back.
     */
    val selectedTool = mutableStateOf(toolsList[0])

    val selectedColor = mutableStateOf(defaultColors[0])

    /**
     * Set during layout to the shorter canvas side divided by 2400. For example, a 1200 by 1800
     * canvas gives 0.5, which scales shape strokes.
     */
    val strokeScaleFactor = mutableFloatStateOf(1f)

    private val toolsState = mutableStateOf(toolsList)

    /**
     * Up to six custom colours, newest first. The LinkedList is changed in place by updateColor.
     */
    val recentColors = mutableStateOf(LinkedList<Color>())

    val shapesUiState = mutableStateOf(ShapesUiState())

    val textUiState = mutableStateOf(TextUiState())

    /**
     * Gesture pivot captured on the first event of an image or canvas gesture. Offset.Zero means
     * no pivot is held, and the end handlers reset it.
     */
    private val canvasCentroid = mutableStateOf(Offset.Zero)

    /**
     * Pan of the annotate canvas. onCanvasScale keeps it between the canvas size minus the scaled
     * size and 0, so the zoomed canvas always covers its view.
     */
    val canvasOffset = Animatable(Offset.Zero, Offset.VectorConverter)

    /**
     * Zoom of the annotate canvas, kept within 1 to 5.
     */
    val canvasScale = Animatable(1f)

    private val isCanvasTransforming = mutableStateOf(false)

    val isColorPickerVisible = mutableStateOf(false)


    /**
     * Replaces any callback registered earlier; only one listener is kept.
     */
    fun onCropStateChange(onCropStateChange: ((ImageTransformState) -> Unit)) {
        _onCropStateChange = onCropStateChange
    }

    /**
     * Fits the image into the area while keeping its ratio. For example, area 1000x800 and image
     * 2000x1000 give scale min(0.5, 0.8) = 0.5, so the result is 1000x500.
     */
    private fun findInitialCanvasSize(
        imageArea: Size,
        imageSize: IntSize,
    ): Size {
        val scale = min(
            imageArea.width / imageSize.width,
            imageArea.height / imageSize.height
        )
        val newWidth = imageSize.width * scale
        val newHeight = imageSize.height * scale
        return Size(newWidth, newHeight)
    }

    /**
     * Has two paths. If a crop already exists and no animation is asked for, the same pixel crop
     * is restored at the new size. Otherwise a fresh layout comes from the aspect ratio via
     * initialAspectRatioValue.
     */
    suspend fun initialCanvasSizeAndPositionCalculation(
        imageArea: Size = totalAvailableArea.value,
        animate: Boolean = false
    ) {
        // Launched animations become children of the caller's job. With animate set, this function
        // returns before they finish.
        val scope = CoroutineScope(coroutineContext)
        // An odd number of quarter turns swaps the bitmap's axes before fitting.
        val imageSize =
            if (rotationTimes.intValue % 2 == 0) {
                IntSize(originalImage.width, originalImage.height)
            } else {
                IntSize(originalImage.height, originalImage.width)
            }
        val canvasSize = findInitialCanvasSize(
            imageArea,
            imageSize
        )
        strokeScaleFactor.floatValue = min(canvasSize.width, canvasSize.height) / 2400f
        defaultCanvasSize.value = canvasSize
        // This must run before the snaps below. It reads the current imageOffset, cropSize and
        // scale, which the snaps would overwrite.
        cropRectangle = calculateCropRectangleRespectToImage(canvasSize)

        // Restore path. A zero cropSize means no layout has happened yet, and transparent input or
        // an animated call always takes the fresh path.
        if (cropSize.value != Size.Zero
            && !isInputTransparentBitmap.value
            && !animate
        ) {
            // Maps the pixel crop to canvas units, then enlarges it to fill the area. Example:
            // area 1000x800, image 2000x1000 gives 0.5; crop (400,200)-(1200,1000) becomes
            // 400x400; min(2.5, 2) = 2 gives 800x800, centre (100,0), image offset (400,200).
            val scale = min(
                imageArea.width / imageSize.width,
                imageArea.height / imageSize.height
            )
            val scaledCropRect = cropRectangle.scale(scale)
            val scaleX = imageArea.width / (scaledCropRect.right - scaledCropRect.left)
            val scaleY = imageArea.height / (scaledCropRect.bottom - scaledCropRect.top)
            val currentScaleFactor = min(scaleX, scaleY)
            val adjustedSize = Size(
                width = (scaledCropRect.right - scaledCropRect.left) * currentScaleFactor,
                height = (scaledCropRect.bottom - scaledCropRect.top) * currentScaleFactor
            )
            val adjustedCenterPosition = Offset(
                x = (imageArea.width / 2f) - (adjustedSize.width / 2f),
                y = (imageArea.height / 2f) - (adjustedSize.height / 2f)
            )
            val newImageOffset = Offset(
                scaledCropRect.left * currentScaleFactor,
                scaledCropRect.top * currentScaleFactor
            )
            // cropOffset is zeroed because the crop position is now carried entirely by
            // imageOffset.
            centerPosition.snapTo(adjustedCenterPosition)
            currentImageSize.snapTo(defaultCanvasSize.value)
            cropSize.snapTo(adjustedSize)
            cropOffset.snapTo(Offset.Zero)
            imageScaleFactor.snapTo(currentScaleFactor)
            imageOffset.snapTo(newImageOffset)
            // The shape and text overlays use the crop size as their canvas.
            shapesUiState.value.updateCanvasSize(adjustedSize)
            textUiState.value.updateCanvasSize(adjustedSize)
            return
        }

        // Fresh layout. A null ratio is treated as Freeform.
        val state = initialAspectRatioValue(
            aspectRatio.value ?: AspectRatio.Freeform,
            totalAvailableArea.value,
            canvasSize.toIntSize()
        )

        isAspectRatioLocked.value = aspectRatio.value != AspectRatio.Freeform

        // The animations run in a launched job. The overlays get the target crop size at once,
        // without waiting for the animation.
        if (animate)  {
            scope.launch {
                listOf(
                    async { currentImageSize.animateTo(state.currentImageSize) },
                    async { cropSize.animateTo(state.cropSize) },
                    async { centerPosition.animateTo(state.centerPosition) },
                    async { imageScaleFactor.animateTo(state.imageScaleFactor) },
                    async { imageOffset.animateTo(state.imageOffset) },
                ).awaitAll()
            }
            shapesUiState.value.updateCanvasSize(state.cropSize)
            textUiState.value.updateCanvasSize(state.cropSize)
            return
        }

        // Without animation, every value jumps straight to the computed layout.
        currentImageSize.snapTo(state.currentImageSize)

        cropSize.snapTo(state.cropSize)

        centerPosition.snapTo(state.centerPosition)

        imageScaleFactor.snapTo(state.imageScaleFactor)

        imageOffset.snapTo(state.imageOffset)

        shapesUiState.value.updateCanvasSize(state.cropSize)

        textUiState.value.updateCanvasSize(state.cropSize)
    }


    /**
     * Does nothing if the type is unchanged. The work is launched, so this returns before the new
     * layout is computed.
     */
    suspend fun changeEditor(
        newEditorType: EditorType
    ) {
        if (selectedEditorType.value == newEditorType) return
        CoroutineScope(coroutineContext).launch {
            selectedEditorType.value = newEditorType

            // Crop layout ignores the annotate canvas zoom, so zoom, pan and pivot are reset, and
            // unfinished shape and text overlays are dropped.
            if (selectedEditorType.value is EditorType.Crop) {
                canvasScale.snapTo(1f)
                canvasOffset.snapTo(Offset.Zero)
                imageScaleOffset.value = Offset.Zero
                shapesUiState.value.clear()
                textUiState.value.hideTextOverlay()
            }

            initialCanvasSizeAndPositionCalculation()
        }
    }

    /**
     * Converts the on-screen crop (imageOffset as top-left, cropSize as extent) into bitmap pixels
     * by dividing by the displayed image size. Example: a 2000x1000 image shown at 1000x500 with
     * scale 2 gives factor 1, so offset (400,200) and size 800x800 map to (400,200)-(1200,1000).
     */
    private fun calculateCropRectangleRespectToImage(
        canvasSize: Size = currentImageSize.value
    ): Rect {
        val imageSize =
            if (rotationTimes.intValue % 2 == 0) {
                IntSize(originalImage.width, originalImage.height)
            } else {
                IntSize(originalImage.height, originalImage.width)
            }
        val topLeft = imageOffset.value
        val bottomRight = Offset(
            x = topLeft.x + cropSize.value.width,
            y = topLeft.y + cropSize.value.height
        )
        val cropRect = Rect(topLeft, bottomRight)

        // canvasSize is used only when currentImageSize is still zero, which happens at the first
        // layout.
        val scaleFactor =
            if (currentImageSize.value != Size.Zero) {
                min(
                    imageSize.width / (currentImageSize.value.width * imageScaleFactor.value),
                    imageSize.height / (currentImageSize.value.height * imageScaleFactor.value)
                )
            } else {
                min(
                    imageSize.width / (canvasSize.width * imageScaleFactor.value),
                    imageSize.height / (canvasSize.height * imageScaleFactor.value)
                )
            }

        val scaledCropRect = cropRect.scale(scaleFactor
        )

        return scaledCropRect
    }

    /**
     * Inverse of the pixel conversion: computes the UI layout that shows the given pixel crop
     * filling the available area, using the same arithmetic as the restore path of the layout. It
     * only builds an ImageUiState; nothing here is changed.
     */
    fun calculateCropStateRespectToUi(
        cropRectangle: Rect
    ): ImageUiState {
        val totalArea = totalAvailableArea.value
        val imageSize =
            if (rotationTimes.intValue % 2 == 0) {
                IntSize(originalImage.width, originalImage.height)
            } else {
                IntSize(originalImage.height, originalImage.width)
            }

        var scaledCropRect = cropRectangle.scale(min(
                totalArea.width / imageSize.width,
                totalArea.height / imageSize.height
            )
        )

        var scaleFactor: Float

        val scaleX = totalArea.width / (scaledCropRect.right - scaledCropRect.left)
        val scaleY = totalArea.height / (scaledCropRect.bottom - scaledCropRect.top)
        scaleFactor = min(scaleX, scaleY)

        val adjustedSize = Size(
            width = (scaledCropRect.right - scaledCropRect.left) * scaleFactor,
            height = (scaledCropRect.bottom - scaledCropRect.top) * scaleFactor
        )

        val adjustedCenterPosition = Offset(
            x = (totalArea.width / 2f) - (adjustedSize.width / 2f),
            y = (totalArea.height / 2f) - (adjustedSize.height / 2f)
        )
        val newImageOffset = Offset(
            scaledCropRect.left * scaleFactor,
            scaledCropRect.top * scaleFactor
        )

        // The sequence is copied so later in-place additions do not alter the returned state.
        val trimUnitsCopy = imageTransformedSequence.value.toList()

        return ImageUiState(
            cropRectangle = cropRectangle,
            cropSize = adjustedSize,
            cropOffset = Offset.Zero,
            imageOffset = newImageOffset,
            imageScaleFactor = scaleFactor,
            centerPosition = adjustedCenterPosition,
            currentImageSize = defaultCanvasSize.value,
            aspectRatio = aspectRatio.value ?: AspectRatio.Freeform,
            flip = flip.value,
            rotation = rotationTimes.intValue,
            imageTransformedSequence = trimUnitsCopy
        )
    }

    fun updateTotalAvailableArea(newSize: Size) {
        totalAvailableArea.value = newSize
    }

    fun updatePathsBitmap(bitmap: Bitmap?) {
        pathsImage.value = bitmap
    }

    /**
     * Pinch and pan on the image. Zoom pivots on the centroid of the gesture's first event,
     * keeping that point fixed on screen.
     */
    internal suspend fun onImageTransform(
        centroid: Offset,
        pan: Offset,
        zoom: Float
    ) {
        imageTransforming = true

        // Cumulative zoom is clamped to 1 through 10.
        val newImageScaleFactor = (imageScaleFactor.value * zoom).coerceIn(
            minimumValue = 1f,
            maximumValue = 10f
        )

        imageScaleOffset.value = Offset.Zero

        // Only the first event of a gesture stores its centroid. Later events reuse it until
        // onImageTransformEnd clears it.
        canvasCentroid.value =
            if (canvasCentroid.value == Offset.Zero) centroid
            else canvasCentroid.value

        val zoomCenter = canvasCentroid.value

        val dynamicScale = newImageScaleFactor / imageScaleFactor.value

        // After negation this gives offset*k + centre*(k-1), which keeps the pivot fixed. Example:
        // offset 100, centre 50, k 2 gives 250, since (100+50)*2 - 50 = 250.
        val originalDynamicOffset = Offset(
            x = (-imageOffset.value.x) + ((-imageOffset.value.x - zoomCenter.x) * (dynamicScale - 1)),
            y = (-imageOffset.value.y) + ((-imageOffset.value.y - zoomCenter.y) * (dynamicScale - 1))
        )

        // The zoom is taken only if the scaled image still covers the crop frame on both axes.
        // Otherwise the scale stays unchanged, though the pan below still applies.
        if (currentImageSize.value.width * newImageScaleFactor >= cropSize.value.width
            && currentImageSize.value.height * newImageScaleFactor >= cropSize.value.height
        ) {
            // A pure pan, with zoom 1, does not count as pre-scaling.
            if (zoom != 1f) {
                isPreScaled = true
            }

            imageScaleFactor.snapTo(newImageScaleFactor)
            imageOffset.snapTo(
                Offset(
                    -originalDynamicOffset.x,
                    -originalDynamicOffset.y
                )
            )

        }

        // The pan is subtracted because dragging the picture one way moves the crop window the
        // other way over it. It is multiplied by the new scale to convert screen units into scaled
        // image units.
        imageOffset.snapTo(
            imageOffset.value - pan
                    * newImageScaleFactor
        )
    }

    /**
     * Ends an image gesture. It clears the pivot, corrects any out-of-bounds offset, emits a state
     * and unblocks crop resizing. onScaleChange and changeAspectRatio also call it after their
     * animations.
     */
    internal suspend fun onImageTransformEnd() {
        canvasCentroid.value = Offset.Zero

        // The boundary correction is skipped while a rotate animation is in progress.
        if (rotation.value == 0f) {

            val corrected = imageBoundaryCheck(
                imageOffset = imageOffset.value,
                cropOffset = cropOffset.value,
                currImgWidth = currentImageSize.value.width.toInt(),
                currImgHeight = currentImageSize.value.height.toInt(),
                cropWidth = cropSize.value.width.toInt(),
                cropHeight = cropSize.value.height.toInt(),
                aspectRatioLocked = isAspectRatioLocked.value,
                imageScaleFactor = imageScaleFactor.value,
            )
            // Animates only when a correction is needed.
            if (corrected != imageOffset.value) animate(imageOffset, corrected)
        }
        addImageTransformState()
        imageTransforming = false
    }


    /**
     * Called for each drag of a crop edge. A Size.Zero result from the boundary check means the
     * drag was rejected, so nothing changes.
     */
    internal suspend fun resizeCropUi(
        side: CropSide,
        dragAmount: Offset
    ) {
        if (imageTransforming) return
        if (!isPreScaled) {
            isPreScaled = true
        }

        val resizedSizeAndOffset =
            resizeCropAreaWithBoundaryCheck(
                side = side,
                dragAmount = dragAmount,
                cropSize = cropSize.value,
                cropOffset = cropOffset.value,
                aspectRatioLocked = isAspectRatioLocked.value,
                currentImageSize = currentImageSize.value,
                availableArea = totalAvailableArea.value,
                imageScaleFactor = imageScaleFactor.value,
                centerPosition = centerPosition.value,
                imageOffset = imageOffset.value
            )
        if (resizedSizeAndOffset.second == Size.Zero) return

        cropOffset.snapTo(resizedSizeAndOffset.first)
        cropSize.snapTo(resizedSizeAndOffset.second)
    }

    /**
     * Runs after a crop resize. It enlarges the crop to fill the area and scales the image by the
     * same factor. Example: area 1000x800 and crop 500x200 give min(2, 4) = 2, so the crop becomes
     * 1000x400 at centre (0,200).
     */
    internal suspend fun onScaleChange(
        side: CropSide
    ) {
        val previousCropWidth = cropSize.value.width
        val previousCropHeight = cropSize.value.height

        val scope = CoroutineScope(coroutineContext)

        imageScaleOffset.value = Offset.Zero

        val totalArea = totalAvailableArea.value
        val scaleFactor = min(
            totalArea.width / previousCropWidth,
            totalArea.height / previousCropHeight
        )
        // Pre-scaled images multiply their zoom, for example 1.5 times 2 gives 3, clamped to 1
        // through 12. Otherwise the factor is replaced by the fit scale.
        val finalImageScaleFactor =
            if (isPreScaled)
                (imageScaleFactor.value * scaleFactor).coerceIn(1f, 12f)
            else scaleFactor


        // If the zoom would not change, the crop is only animated back to previousCropSize with a
        // zero offset, and no state is emitted.
        if (finalImageScaleFactor == imageScaleFactor.value) {
            scope.launch {
                listOf(
                    async { animate(cropOffset, Offset.Zero) },
                    async { cropSize.animateTo(previousCropSize) },
                    async { cropScaleFactor.animateTo(1f) },
                ).awaitAll()
            }
            return
        }


        val finalCropWidth = previousCropWidth * scaleFactor
        val finalCropHeight = previousCropHeight * scaleFactor


        val centerPosition = Offset(
            x = (totalArea.width / 2f) - (finalCropWidth / 2f),
            y = (totalArea.height / 2f) - (finalCropHeight / 2f)
        )

        val cropImageOffsetCorrection = calculateScaleChangeOffset(
            oldScale = imageScaleFactor.value,
            newScale = finalImageScaleFactor,
            cropWidth = previousCropWidth,
            newCropWidth = finalCropWidth,
            cropHeight = previousCropHeight,
            newCropHeight = finalCropHeight,
            imageOffset = imageOffset.value,
            cropOffset = cropOffset.value,
            side = side
        )

        // Updated before launching, so the launched block and any later no-change call animate to
        // the new size.
        previousCropSize = Size(finalCropWidth, finalCropHeight)

        scope.launch {
            listOf(
                async { animate(imageOffset, cropImageOffsetCorrection) },
                async { this@EditorState.centerPosition.animateTo(centerPosition) },
                async { imageScaleFactor.animateTo(finalImageScaleFactor) },
                async { cropSize.animateTo(previousCropSize) },
                async { animate(cropOffset, Offset.Zero) },
            ).awaitAll()
            // Runs only after all five animations finish, so the boundary check and the emitted
            // state see the final values.
            onImageTransformEnd()
        }
    }


    /**
     * Ignored while a flip or rotate is animating, or when the ratio is already selected. Original
     * takes its ratio from the current image size. Freeform keeps the crop and only unlocks it.
     */
    internal suspend fun changeAspectRatio(newAspectRatio: AspectRatio) {
        if (flip.isRunning || rotation.isRunning) return
        if (newAspectRatio == aspectRatio.value) return
        val scope = CoroutineScope(coroutineContext)
        var newAspectRatioSize =
            IntSize(
                newAspectRatio.numerator,
                newAspectRatio.denominator
            )

        var aspectRatioLock: Boolean

        when (newAspectRatio) {
            AspectRatio.Freeform -> {
                aspectRatioLock = false
            }

            AspectRatio.Original -> {
                newAspectRatioSize =
                    currentImageSize.value.toIntSize()
                aspectRatioLock = true
            }

            else -> {
                aspectRatioLock = true
            }
        }

        // Displayed scaled image width, capped at the available width.
        val maxWidth =
            if (currentImageSize.value.width * imageScaleFactor.value > totalAvailableArea.value.width)
                totalAvailableArea.value.width
            else
                currentImageSize.value.width * imageScaleFactor.value
        val maxHeight =
            if (currentImageSize.value.height * imageScaleFactor.value > totalAvailableArea.value.height)
                totalAvailableArea.value.height
            else
                currentImageSize.value.height * imageScaleFactor.value

        // Freeform keeps the current crop size. Otherwise calculateAspectRatio gets the capped
        // visible image when pre-scaled, and the unscaled image size when not.
        val aspectRatioSize =
            if (newAspectRatio == AspectRatio.Freeform) cropSize.value.toIntSize()
            else
                if (isPreScaled)
                    calculateAspectRatio(
                        maxWidth.toInt(),
                        maxHeight.toInt(),
                        newAspectRatioSize.width,
                        newAspectRatioSize.height
                    )
                else
                    calculateAspectRatio(
                        currentImageSize.value.width.toInt(),
                        currentImageSize.value.height.toInt(),
                        newAspectRatioSize.width,
                        newAspectRatioSize.height
                    )

        // Half the shrink on each axis, which centres the new crop inside the old frame or image.
        // Example: a frame of 800x600 and a new size of 600x600 give (100,0).
        val offsetCorrection =
            Offset(
                x = ((if (isPreScaled || newAspectRatio == AspectRatio.Freeform)
                    cropSize.value.width
                else
                    currentImageSize.value.width)
                        - aspectRatioSize.width) / 2f,
                y = ((if (isPreScaled || newAspectRatio == AspectRatio.Freeform)
                    cropSize.value.height
                else
                    currentImageSize.value.height)
                        - aspectRatioSize.height) / 2f
            )

        imageScaleOffset.value = Offset.Zero
        isAspectRatioLocked.value = aspectRatioLock
        aspectRatio.value = newAspectRatio

        // Freeform stops here after unlocking: there is no animation and no emitted state.
        if (newAspectRatio == AspectRatio.Freeform) return

        val totalArea = totalAvailableArea.value
        // Fits the new crop into the area. Example: area 1000x800 and crop 600x600 give 1.333, so
        // the crop becomes 800x800 at centre (100,0).
        val scaleFactor = min(
            totalArea.width / aspectRatioSize.width,
            totalArea.height / aspectRatioSize.height
        )

        val finalCropWidth = aspectRatioSize.width * scaleFactor
        val finalCropHeight = aspectRatioSize.height * scaleFactor

        val finalImageScaleFactor =
            if (isPreScaled) scaleFactor *imageScaleFactor.value else scaleFactor


        // When pre-scaled, the centring shift is added to the existing offset before the fit scale
        // is applied.
        val cropImageOffsetCorrection =
            if (isPreScaled)
                (imageOffset.value + offsetCorrection) * scaleFactor
            else
                offsetCorrection * scaleFactor


        val centerPosition = Offset(
            x = (totalArea.width / 2f) - (finalCropWidth / 2f),
            y = (totalArea.height / 2f) - (finalCropHeight / 2f)
        )

        scope.launch {
            listOf(
                async { cropSize.animateTo(Size(finalCropWidth, finalCropHeight)) },
                async { animate(imageOffset, cropImageOffsetCorrection) },
                async { this@EditorState.centerPosition.animateTo(centerPosition) },
                async { imageScaleFactor.animateTo(finalImageScaleFactor) },
                async { animate(cropOffset, Offset.Zero) },
            ).awaitAll()
            onImageTransformEnd()
        }
    }

    /**
     * One quarter turn. It increments the count, appends Rotated, computes the post-turn layout
     * with swapped axes, and animates 90 degrees. Then it swaps in the rebuilt bitmap, snaps the
     * final values and emits a state.
     */
    internal suspend fun onRotate() {
        val scope = CoroutineScope(coroutineContext)
        rotationTimes.intValue = (rotationTimes.intValue + 1) % 4

        val totalArea = totalAvailableArea.value
        // Ratio of image size to crop size on the tighter axis. imageRealSize is the crop grown by
        // that ratio.
        val scale = min(
            currentImageSize.value.width / cropSize.value.width,
            currentImageSize.value.height / cropSize.value.height
        )
        val imageRealSize = cropSize.value * scale

        // A quarter turn swaps width and height
        val flippedCurrentImageSize = Size(
            currentImageSize.value.height,
            currentImageSize.value.width
        )
        // A quarter turn swaps the offset's axes along with the sizes.
        val flippedCurrentImageOffset = Offset(
            imageOffset.value.y,
            imageOffset.value.x
        )
        val flippedCropSize = Size(
            imageRealSize.height,
            imageRealSize.width
        )

        // Scale that fits the swapped whole image into the area.
        val newScale = min(
            totalArea.width / flippedCurrentImageSize.width,
            totalArea.height / flippedCurrentImageSize.height
        )
        val rotatedImageSize = flippedCurrentImageSize * newScale


        // Appended before the bitmap is rebuilt, so the rebuilt bitmap includes this turn.
        val sequence = imageTransformedSequence.value
        sequence.add(Transformations.Rotated)
        imageTransformedSequence.value = sequence

        val newImageSize = flippedCropSize.times(newScale)

        // Scale that makes the turned crop fill the area.
        val fitScale = min(
            totalArea.width / newImageSize.width,
            totalArea.height / newImageSize.height
        )
        val finalImageSize = newImageSize.times(fitScale)

        val widthDiff = totalArea.width - finalImageSize.width
        val heightDiff = totalArea.height - finalImageSize.height

        val finalRotatedImageCenterPosition =
            Offset(widthDiff / 2, heightDiff / 2)

        val originalImageOffsetCorrection =
            flippedCurrentImageOffset * scale * fitScale * newScale
        val finalScaleFactor = imageScaleFactor.value * scale * fitScale
        // After the turn, x is measured from the opposite edge: scaled width minus the crop's far
        // edge.
        val rotatedImageOffsetCorrection =
            originalImageOffsetCorrection.copy(x = rotatedImageSize.width * finalScaleFactor
                    - (finalImageSize.width + originalImageOffsetCorrection.x))

        val bitmap = originalImage.applyFlipRotateSequence(
            imageTransformedSequence.value,
        )

        val pathsBitmap = pathsImage.value?.applyFlipRotateSequence(
            listOf(Transformations.Rotated)
        )

        // The crop centre is expressed in unscaled image units, then as fractions of the image
        // size. It becomes the scaling pivot, so the turn animates around the crop.
        val currentSize = currentImageSize.value
        val cropCenter = Offset(
            x = ((cropSize.value.width / 2f) + imageOffset.value.x) / imageScaleFactor.value,
            y = ((cropSize.value.height / 2f) + imageOffset.value.y) / imageScaleFactor.value,
        )
        val newImageScaleOffset = Offset(
            cropCenter.x / currentSize.width,
            cropCenter.y / currentSize.height
        )
        val scaleOffsetCorrection = Offset(
            x = (currentSize.width * imageScaleFactor.value - currentSize.width) * newImageScaleOffset.x,
            y = newImageScaleOffset.y * (currentSize.height * imageScaleFactor.value - currentSize.height)
        )

        // Moving the pivot would make the image jump. The offset is shifted by the zoom growth
        // times the pivot fraction to compensate.
        imageOffset.snapTo(imageOffset.value - scaleOffsetCorrection)
        imageScaleOffset.value = newImageScaleOffset

        // Target scales for the turn, chosen so the image and crop frame reach their post-turn
        // sizes as the angle reaches 90.
        val rotationAnimationScale1 = min(
            rotatedImageSize.width / flippedCurrentImageSize.width,
            rotatedImageSize.height / flippedCurrentImageSize.height
        ) * finalScaleFactor
        val rotationAnimationScale2 = min(
            finalImageSize.width / cropSize.value.height,
            finalImageSize.height / cropSize.value.width
        )

        scope.launch {
            listOf(
                async { imageScaleFactor.animateTo(rotationAnimationScale1) },
                async { cropScaleFactor.animateTo(rotationAnimationScale2) },
                async {
                    // After the turn, the rebuilt bitmap replaces the turned view and every value
                    // snaps at once, with rotation back at 0 so the picture does not move.
                    rotation.animateTo(90f)
                    image.value = bitmap
                    pathsImage.value = pathsBitmap
                    rotation.snapTo(0f)
                    cropScaleFactor.snapTo(1f)
                    centerPosition.snapTo(finalRotatedImageCenterPosition)
                    cropSize.snapTo(finalImageSize)
                    currentImageSize.snapTo(rotatedImageSize)
                    imageScaleFactor.snapTo(finalScaleFactor)
                    imageOffset.snapTo(rotatedImageOffsetCorrection)
                    imageScaleOffset.value = Offset.Zero
                },
            ).awaitAll()
        }.invokeOnCompletion {
            addImageTransformState()
        }
    }

    /**
     * All work is launched. It toggles flipValue and appends Flipped. It shifts the offset by half
     * the zoom growth and sets pivot (0.5,0.5), so the flip animates about the image centre, then
     * restores the offset.
     */
    internal suspend fun onFlip() {
        val scope = CoroutineScope(coroutineContext)
        scope.launch {
            val sequence = imageTransformedSequence.value
            sequence.add(Transformations.Flipped)
            imageTransformedSequence.value = sequence
            flipValue.floatValue = -1f * flipValue.floatValue

            val currentMapImageSize = currentImageSize.value

            // Example: width 1000 at scale 2 gives (2000 - 1000) / 2 = 500.
            val currentImageOffsetCorrection = Offset(
                x = (currentMapImageSize.width * (imageScaleFactor.value)
                        - (currentMapImageSize.width)) / 2.0f,
                y = (currentMapImageSize.height * (imageScaleFactor.value)
                        - (currentMapImageSize.height)) / 2.0f
            )

            val flippedBitmap =
                originalImage.applyFlipRotateSequence(
                    imageTransformedSequence.value
                )

            val flippedPathsBitmap = pathsImage.value?.applyFlipRotateSequence(
                listOf(Transformations.Flipped)
            )

            val previousImageOffset = imageOffset.value

            imageOffset.snapTo(imageOffset.value - currentImageOffsetCorrection)
            imageScaleOffset.value = Offset(
                0.5f, 0.5f
            )

            // The direction follows the new flipValue: 1 gives 180 and -1 gives -180.
            val flipAmount =
                if (flipValue.floatValue == 1f) 180f
                else -180f

            flip.animateTo(
                flipAmount,
                tween(500, 0, EaseInOut)
            ) {
                // This callback runs every frame and is not suspending. Only the final frame acts,
                // and snapTo is launched because it must suspend.
                if (value == targetValue) {
                    scope.launch {
                        image.value = flippedBitmap
                        pathsImage.value = flippedPathsBitmap
                        flip.snapTo(0f)
                        imageOffset.snapTo(previousImageOffset)
                        imageScaleOffset.value = Offset.Zero
                        addImageTransformState()
                    }
                }
            }
        }
    }

    /**
     * Replays a turn from a history state, going -90 on undo and 90 on redo. It rebuilds the
     * bitmap from that state's sequence, then recomputes the layout, which reads rotationTimes as
     * it stands when it runs.
     */
    internal fun rotateOnUndoRedo(
        scope: CoroutineScope,
        currState: ImageTransformState,
        isUndo: Boolean
    ) {
        scope.launch {
            rotation.animateTo(if (isUndo) -90f else 90f)
            image.value = originalImage.applyFlipRotateSequence(currState.imageTransformedSequence)
            rotation.snapTo(0f)
            initialCanvasSizeAndPositionCalculation()
        }
    }

    /**
     * Like onFlip, but the direction and bitmap come from the given state. flipValue and the
     * sequence are left unchanged, and no state is emitted.
     */
    internal fun flipOnUndoRedo(
        scope: CoroutineScope,
        currState: ImageTransformState,
        isUndo: Boolean
    ) {
        scope.launch {
            val currentMapImageSize = currentImageSize.value

            val currentImageOffsetCorrection = Offset(
                x = (currentMapImageSize.width * (imageScaleFactor.value)
                        - (currentMapImageSize.width)) / 2.0f,
                y = (currentMapImageSize.height * (imageScaleFactor.value)
                        - (currentMapImageSize.height)) / 2.0f
            )

            val previousImageOffset = imageOffset.value

            imageOffset.snapTo(imageOffset.value - currentImageOffsetCorrection)
            imageScaleOffset.value = Offset(
                0.5f, 0.5f
            )

            // -180 is used only when redoing into a flipped state. Every other case uses 180.
            val flipAmount =
                if (currState.flip == -1f && !isUndo) -180f
                else 180f

            val flippedBitmap =
                originalImage.applyFlipRotateSequence(
                    currState.imageTransformedSequence
                )

            val flippedPathsBitmap = pathsImage.value?.applyFlipRotateSequence(
                listOf(Transformations.Flipped)
            )

            flip.animateTo(
                flipAmount,
                tween(500)
            ) {
                if (value == targetValue) {
                    scope.launch {
                        image.value = flippedBitmap
                        pathsImage.value = flippedPathsBitmap
                        flip.snapTo(0f)
                        imageOffset.snapTo(previousImageOffset)
                        imageScaleOffset.value = Offset.Zero
                    }
                }
            }
        }
    }


    /**
     * Copies the sequence and converts the crop to pixels, so the emitted state is unaffected by
     * later edits.
     */
    internal fun addImageTransformState() {
        val trimUnitsCopy = imageTransformedSequence.value.toList()

        val currCropRect = calculateCropRectangleRespectToImage()

        val newState = ImageTransformState(
            cropRectangle = currCropRect,
            aspectRatio = aspectRatio.value ?: AspectRatio.Freeform,
            flip = flipValue.floatValue,
            rotation = rotationTimes.intValue,
            imageTransformedSequence = trimUnitsCopy
        )

        _onCropStateChange?.invoke(newState)
    }

    fun clearPaths() {
        // Removes drawn paths and shapes but keeps text entries.
        annotations.removeAll { it is PathStyle }
    }

    fun clearTexts() {
        annotations.removeAll { it is TextState }
    }

    fun clearAnnotations() {
        annotations.clear()
    }

    /**
     * Colours already in defaultColors are never recorded. Others move to the front. Example: with
     * six recents, a new colour drops the last one and becomes first.
     */
    fun updateColor(color: Color) {
        if (!defaultColors.contains(color)) {
            if (recentColors.value.contains(color)) {
                recentColors.value.remove(color)
            }
            if (recentColors.value.size == 6) {
                recentColors.value.removeLast()
            }
            recentColors.value.addFirst(color)
        }

        selectedColor.value = color

        // The chosen colour also goes to the text overlay, and the picker closes.
        textUiState.value.changeColor(color)

        hideColorPicker()
    }


    /**
     * Takes the stored state for the tool type rather than the passed object, so saved size and
     * opacity are kept. Choosing any tool other than Shapes hides the shape overlay.
     */
    fun onToolSelect(tool: ToolState) {
        if (selectedTool.value.toolType != tool.toolType) {
            toolsState.value.firstOrNull { it.toolType == tool.toolType }
                ?.let {
                    selectedTool.value = it
                }
        }

        if (tool.toolType != ToolType.Shapes) shapesUiState.value.hideShapesOverlay()
    }

    fun onToolChange(toolType: ToolType) {
        if (selectedTool.value.toolType != toolType) {
            toolsState.value.any { it.toolType == toolType }
                .let { toolExists ->
                    if (toolExists) {
                        toolsState.value.first { it.toolType == toolType }.let {
                            selectedTool.value = it
                        }
                    }
                }

            // The laser pen always gets a fixed size of 40 and opacity of 100. This is not written
            // back to toolsState.
            if (toolType == ToolType.LaserPen) {
                selectedTool.value = ToolState(
                    toolType = ToolType.LaserPen,
                    size = 40f,
                    opacity = 100f,
                )
            }
        }
        if (toolType != ToolType.Shapes) shapesUiState.value.hideShapesOverlay()
    }

    fun changeToolState(toolState: ToolState) {
        selectedTool.value = toolState
    }

    /**
     * For Shapes the width goes to the shape overlay only. Otherwise both the selected tool and
     * its stored copy change, so the setting survives tool switches.
     */
    fun changeStrokeWidth(size: Float) {
        if (selectedTool.value.toolType == ToolType.Shapes) {
            shapesUiState.value.changeShapeStrokeWidth(size)
            return
        }
        selectedTool.value = selectedTool.value.copy(
            size = size
        )
        toolsState.value = toolsState.value.map {
            if (it.toolType == selectedTool.value.toolType) it.copy(size = size)
            else it
        }
    }

    /**
     * Unlike width, opacity has no Shapes exception and always updates the selected tool and its
     * stored copy.
     */
    fun changeStrokeAlpha(opacity: Float) {
        selectedTool.value = selectedTool.value.copy(
            opacity = opacity
        )
        toolsState.value = toolsState.value.map {
            if (it.toolType == selectedTool.value.toolType) it.copy(opacity = opacity)
            else it
        }
    }

    /**
     * Does nothing for the current mode unless force is set. Text mode opens the overlay with the
     * current colour.
     */
    fun onToolModeChange(
        context: Context,
        toolMode: ToolMode,
        textMeasurer: TextMeasurer,
        force: Boolean = false
    ) {
        if (selectedToolMode.value == toolMode && !force) return
        when (toolMode) {
            ToolMode.Draw -> {
                textUiState.value.hideTextOverlay()
            }

            ToolMode.Text -> {
                textUiState.value.showTextOverlay(
                    context = context,
                    currentEditorColor = selectedColor.value,
                    textMeasurer = textMeasurer
                )
            }
        }
        selectedToolMode.value = toolMode
    }

    /**
     * Draw mode commits the selected shape as a PathStyle when onShapeDone returns a path. The
     * stroke is size * 0.4 * strokeScaleFactor / imageScaleFactor; for example, 10 * 0.4 * 0.5 / 2
     * = 1. Text mode commits through textUiState, not addState.
     */
    fun onApplyActionBarDone(addState: (AnnotateState) -> Unit) {
        when (selectedToolMode.value) {
            ToolMode.Draw -> {
                shapesUiState.value.selectedShape.value?.let { selectedShape ->
                    shapesUiState.value.onShapeDone(
                        imageOffset = imageOffset.value,
                        imageScaleFactor = imageScaleFactor.value
                    )?.let { shapePath ->
                        val actualShapePath = PathStyle(
                            path = shapePath,
                            color = selectedColor.value,
                            stroke = selectedShape.size * 0.4f
                                    * strokeScaleFactor.floatValue
                                    * 1f / imageScaleFactor.value,
                            opacity = 1f,
                            type = ToolType.Shapes,
                            fillType = if (selectedShape.fillType == null)
                                FillType.Outline
                            else
                                shapesUiState.value.shapeFillType.value ?: FillType.Outline,
                        )
                        addState(actualShapePath)
                    }

                }

            }

            ToolMode.Text -> {
                textUiState.value.onDone(
                    imageOffset = imageOffset.value,
                    imageScaleFactor = imageScaleFactor.value
                )
            }
        }

    }

    /**
     * Discards the unfinished overlay of the current mode only.
     */
    fun onApplyActionBarClear() {
        when (selectedToolMode.value) {
            ToolMode.Draw -> shapesUiState.value.clear()
            ToolMode.Text -> textUiState.value.clear()
        }
    }

    /**
     * First event captures the pivot and marks canvas transforming. Zoom stays within 1 to 5
     * around the event centroid. Pan is scaled by (scale - 1), so it does nothing at scale 1. The
     * offset is clamped; for example, width 1000 at scale 2 allows x from -1000 to 0.
     */
    suspend fun onCanvasScale(
        centroid: Offset,
        pan: Offset,
        zoom: Float,
        canvasSize: Size
    ) {
        if (canvasCentroid.value == Offset.Zero) {
            isCanvasTransforming.value = true
            canvasCentroid.value = centroid
        }
        val currentScale = canvasScale.value

        val newScale = (canvasScale.value * zoom).coerceIn(1f, 5f)

        val scaleFactor = newScale / currentScale
        // Gives offset*k - centroid*(k-1), which keeps the centroid fixed. Example: offset 0,
        // centroid 500, k 2 gives -500.
        val pivotOffset = Offset(
            x = (canvasOffset.value.x) + ((canvasOffset.value.x - centroid.x) * (scaleFactor - 1)),
            y = (canvasOffset.value.y) + ((canvasOffset.value.y - centroid.y) * (scaleFactor - 1))
        )


        val panOffset = pan * (canvasScale.value - 1)
        val newOffset = pivotOffset + panOffset
        val clampedOffset = Offset(
            x = newOffset.x.coerceIn(
                minimumValue = canvasSize.width - (canvasSize.width * newScale),
                maximumValue = 0f
            ),
            y = newOffset.y.coerceIn(
                minimumValue = canvasSize.height - (canvasSize.height * newScale),
                maximumValue = 0f
            )
        )
        // A result that is not valid, for example containing NaN, is dropped without changing
        // anything.
        if (!clampedOffset.isValid()) return
        canvasScale.snapTo(newScale)
        canvasOffset.snapTo(clampedOffset)
    }

    /**
     * Animates the offset back inside the scaled canvas bounds. The transforming flag clears only
     * after that animation ends.
     */
    suspend fun onCanvasScaleEnd(
        canvasSize: Size
    ) {
        val scope = CoroutineScope(coroutineContext)
        var newOffsetX = canvasOffset.value.x
        var newOffsetY = canvasOffset.value.y

        if (canvasOffset.value.x > 0)
            newOffsetX = 0f

        if (canvasOffset.value.y > 0)
            newOffsetY = 0f

        // If the visible right edge passes the scaled canvas, the offset is pinned to the far
        // limit. Example: width 1000 at scale 1.5 gives -500.
        if (-canvasOffset.value.x + canvasSize.width > (canvasSize.width * canvasScale.value))
            newOffsetX = -(((canvasSize.width * canvasScale.value) - canvasSize.width))

        if (-canvasOffset.value.y + canvasSize.height > (canvasSize.height * canvasScale.value))
            newOffsetY = -(((canvasSize.height * canvasScale.value) - canvasSize.height))

        scope.launch {
            canvasCentroid.value = Offset.Zero
            animate(
                canvasOffset,
                Offset(
                    newOffsetX,
                    newOffsetY
                )
            )
            isCanvasTransforming.value = false
        }
    }

    /**
     * Launched, so this returns before the zoom and pan finish animating back.
     */
    suspend fun resetCanvas() {
        CoroutineScope(coroutineContext).launch {
            listOf(
                async { canvasScale.animateTo(1f) },
                async { animate(canvasOffset, Offset.Zero) },
            ).awaitAll()
        }
    }

    fun showColorPicker() {
        isColorPickerVisible.value = true
    }

    fun hideColorPicker() {
        isColorPickerVisible.value = false
    }

    /**
     * Covers the rotate, flip and crop resize animations plus any state change in action. Image
     * offset and scale animations are not included.
     */
    val isAnimationActive: Boolean get() =
        rotation.isRunning || flip.isRunning || cropSize.isRunning || cropOffset.isRunning
                || isStateChangeInAction.value

}
