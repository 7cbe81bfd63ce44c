/*
 * Runs an image editor with a crop mode and an annotate mode. It keeps one EditorState that the UI
 * reads, and two undo/redo histories that each hold a window of 12 states. Crop changes reported
 * by EditorState go into the crop history. Crop undo and redo restore flip, rotation, transform
 * sequence and aspect ratio, then launch animations in the caller's coroutine context. Annotation
 * paths and text are mapped from canvas coordinates into original-bitmap coordinates before they
 * are stored, and a full annotate window is rendered into the cache manager so later redraws start
 * from that bitmap. Every history change must be followed by updateHistoryActions so the reset,
 * undo and redo flags match the current editor type.
 */
package velrenex.media.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asComposePath
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import velrenex.media.editor.utils.CacheManager
import velrenex.media.editor.utils.Preferences
import velrenex.media.editor.utils.UndoRedoHandler
import velrenex.media.editor.utils.cropBitmap
import velrenex.media.editor.utils.getAnnotatedBitmap
import velrenex.media.editor.utils.getOutputAnnotatedBitmap
import velrenex.media.editor.utils.ktx.Transformations
import velrenex.media.editor.utils.ktx.applyFlipRotateSequence

import java.util.LinkedList

import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor values are the starting image, mode and cache; initialize replaces all three on
 * a reused instance.
 */
class EditorViewModel(
    var bitmap: Bitmap,
    private var editorType: EditorType,
    private var cacheManager: CacheManager
) : ViewModel() {

    val isMediaEditorStateInitialised = mutableStateOf(false)
    /**
     * Built once from the constructor's bitmap and type; updateBitmap is the method here that
     * swaps its images.
     */
    val editorState = mutableStateOf(EditorState(bitmap, editorType))

    /**
     * Both histories share this window size, and annotate mode uses isWindowFull on it to decide
     * when to cache a rendered bitmap.
     */
    private val stackWindowSize = 12
    private val cropHandler = UndoRedoHandler<ImageTransformState>(stackWindowSize)
    private val annotateHandler = UndoRedoHandler<AnnotateState>(stackWindowSize)

    fun initialize(newBitmap: Bitmap, newEditorType: EditorType, newCacheManager: CacheManager) {
        // Runs before the fields are replaced, so the cache that gets cleared belongs to the old
        // image.
        clear()
        bitmap = newBitmap
        editorType = newEditorType
        cacheManager = newCacheManager
    }



    /**
     * Listens on the EditorState that exists at construction: crop changes are recorded in
     * history, while text changes only refresh the flags.
     */
    init {
        viewModelScope.launch {
            editorState.value.onCropStateChange {
                addCropState(it)
            }
            editorState.value.textUiState.value.onStateChange {
                updateHistoryActions()
            }
        }
    }

    fun clear() {
        cropHandler.reset()
        annotateHandler.reset()
        cacheManager.clear()
        updateHistoryActions()
    }

    /**
     * Both histories are kept when switching modes; only the flags change, because they depend on
     * editorType.
     */
    fun changeEditor(newEditorType: EditorType) {
        editorType = newEditorType
        updateHistoryActions()
    }

    /**
     * Sets both the original and the displayed image, and cropReset later restores the display
     * from this bitmap.
     */
    fun updateBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        editorState.value.originalImage = bitmap
        editorState.value.image.value = bitmap
    }

    private fun addCropState(state: ImageTransformState) {
        // The untouched layout: a rectangle covering the full bitmap, freeform ratio, no flip, no
        // rotation and no transform steps.
        val defaultCropState =
            ImageTransformState(
                Rect(Offset.Zero, Offset(bitmap.width.toFloat(), bitmap.height.toFloat())),
                AspectRatio.Freeform,
                1f,
                0,
                listOf()
            )
        // While the history is empty, a default state or an all-zero rectangle is not recorded, so
        // the initial layout does not create an undo step.
        if (cropHandler.undoSize() == 0 && (state == defaultCropState || state.cropRectangle == Rect.Zero))
            return
        // Skips a state equal to the last recorded one, so repeated reports of the same rectangle
        // add only one entry.
        if (cropHandler.undoSize() == 0 ||
            (cropHandler.undoSize() > 0 && cropHandler.lastState() != state)
        ) {
            cropHandler.add(state)
        }
        updateHistoryActions()
    }

    suspend fun cropUndo() {
        val scope = CoroutineScope(currentCoroutineContext())
        // When the last step is undone and the image is neither rotated nor flipped, the plain
        // layout reset is used. Passing false makes the handler call clear rather than reset.
        if (cropHandler.undoSize() == 1 && editorState.value.rotationTimes.intValue == 0 && editorState.value.flipValue.floatValue == 1f) {
            cropHandler.undo()
            cropReset(false)
            return
        }
        if (cropHandler.undoSize() <= 0) return
        val defaultCropState =
            ImageTransformState(
                Rect(Offset.Zero, Offset(bitmap.width.toFloat(), bitmap.height.toFloat())),
                AspectRatio.Freeform,
                1f,
                0,
                listOf()
            )
        val prevState = cropHandler.undo()
        // After undo, the new last entry is the target state; with none left, the image goes back
        // to the full-bitmap default.
        val state = cropHandler.lastState() ?: defaultCropState
        editorState.value.flipValue.floatValue = state.flip
        editorState.value.rotationTimes.intValue = state.rotation
        editorState.value.imageTransformedSequence.value = state.imageTransformedSequence.toMutableList()
        editorState.value.aspectRatio.value = state.aspectRatio
        editorState.value.isAspectRatioLocked.value = state.aspectRatio != AspectRatio.Freeform

        updateHistoryActions()

        // Fits the image into the canvas. For example, a 1000x800 canvas and a 2000x1000 image
        // give a drawScale of min(0.5, 0.8) = 0.5 and an imageSize of 1000x500.
        val cropRect = editorState.value.calculateCropStateRespectToUi(state.cropRectangle)
        val canvas = editorState.value.totalAvailableArea.value
        val img = editorState.value.image.value
        val drawScale = min(canvas.width / img.width, canvas.height / img.height)
        val imageSize = Size(img.width * drawScale, img.height * drawScale)

        // Launched in a scope built from the caller's context, so this function returns while the
        // animation runs; prevState lets the job animate away from the undone state.
        scope.launch {
            CropUndoJob(
                prevState,
                state,
                this@EditorViewModel,
                scope,
                cropRect,
                imageSize
            )(this)
        }
    }

    suspend fun cropRedo() {
        val scope = CoroutineScope(currentCoroutineContext())
        cropHandler.redo()?.let {
            // Flip and rotation are captured before being overwritten, so the redo animations can
            // run from the old values to the new ones.
            val currentFlip = editorState.value.flipValue.floatValue
            val currentRotationTimes = editorState.value.rotationTimes.intValue
            editorState.value.flipValue.floatValue = it.flip
            editorState.value.rotationTimes.intValue = it.rotation
            editorState.value.imageTransformedSequence.value = it.imageTransformedSequence.toMutableList()
            editorState.value.aspectRatio.value = it.aspectRatio
            editorState.value.isAspectRatioLocked.value =
                it.aspectRatio != AspectRatio.Freeform

            updateHistoryActions()

            val cropRect = editorState.value.calculateCropStateRespectToUi(it.cropRectangle)
            val canvas = editorState.value.totalAvailableArea.value
            val img = editorState.value.image.value
            val drawScale = min(canvas.width / img.width, canvas.height / img.height)
            val imageSize = Size(img.width * drawScale, img.height * drawScale)

            scope.launch {
                cropRedoAnimations(
                    currentFlip,
                    it,
                    this@EditorViewModel,
                    scope,
                    currentRotationTimes,
                    cropRect,
                    imageSize
                )
            }
        }
    }

    suspend fun cropReset(fullReset: Boolean = true) {
        val scope = CoroutineScope(currentCoroutineContext())
        editorState.value.isPreScaled = false
        // Shows the untransformed bitmap again, because the flips and rotations are dropped below.
        editorState.value.image.value = bitmap
        // Walk the applied transformations backwards to bring the paths layer back to the original orientation
        val newSequence = editorState.value.imageTransformedSequence.value.reversed().map {
            // Each rotation is replaced by its opposite and a flip is its own inverse. For
            // example, [Rotated, Flipped] becomes [Flipped, ReverseRotated].
            when (it) {
                Transformations.ReverseRotated -> Transformations.Rotated
                Transformations.Rotated -> Transformations.ReverseRotated
                Transformations.Flipped -> Transformations.Flipped
            }
        }

        editorState.value.pathsImage.value?.let {
            editorState.value.updatePathsBitmap(it.applyFlipRotateSequence(newSequence))
        }

        editorState.value.apply {
            aspectRatio.value = defaultAspectRatio
            isAspectRatioLocked.value = false
            imageScaleOffset.value = Offset.Zero
            flipValue.floatValue = 1f
            rotationTimes.intValue = 0
            imageTransformedSequence.value = mutableListOf()
        }

        // A full reset calls reset on the handler; the undo path above calls clear instead.
        if (fullReset) cropHandler.reset() else cropHandler.clear()

        updateHistoryActions()
        scope.launch {
            editorState.value.initialCanvasSizeAndPositionCalculation(animate = true)
        }
    }

    fun addAnnotateState(annotateState: AnnotateState, context: Context) {
        if (annotateState is PathStyle) {
            // An eraser stroke as the first entry is dropped, since nothing has been drawn yet.
            if (annotateHandler.size() == 0 && annotateState.type == ToolType.Eraser)
                return
            // Works on a copy, so transforming it leaves the path in the caller's state untouched;
            // that state is added to the live annotations below.
            val path = Path().apply {
                addPath(annotateState.path)
            }
            val (canvas, opened) = annotatePathTransform(
                path,
                Size(bitmap.width.toFloat(), bitmap.height.toFloat()),
                editorState.value.currentImageSize.value,
                editorState.value.rotationTimes.intValue * 90,
                editorState.value.imageTransformedSequence.value
            )
            // The stroke is scaled by the same factor as the path, so its width stays the same
            // relative to the image.
            annotateHandler.add(annotateState.copy(path = canvas, stroke = annotateState.stroke * opened))

            // The live annotations keep canvas coordinates for drawing on screen, while the
            // history holds the copy in bitmap coordinates.
            editorState.value.annotations.add(annotateState)

        } else if (annotateState is TextState) {
            val canvas = annotateTextTransform(
                Size(bitmap.width.toFloat(), bitmap.height.toFloat()),
                editorState.value.currentImageSize.value,
                editorState.value.rotationTimes.intValue * 90,
                editorState.value.imageTransformedSequence.value
            )

            annotateHandler.add(annotateState.copy(matrix = canvas))

            editorState.value.annotations.add(annotateState)
        }

        updateHistoryActions()
        // Once the window is full, the cached bitmap and the window's states are rendered into one
        // bitmap and added to the cache.
        if (annotateHandler.isWindowFull()) {

            var outputImageSize = editorState.value.currentImageSize.value

            // A quarter turn swaps width and height
            if (editorState.value.rotationTimes.intValue % 2 != 0) {
                outputImageSize = Size(
                    outputImageSize.height,
                    outputImageSize.width
                )
            }

            viewModelScope.launch {
                val output = getAnnotatedBitmap(
                    context,
                    bitmap,
                    cacheManager.get(),
                    annotateHandler.lastWindowStates(),
                    outputImageSize,
                    Size(bitmap.width.toFloat(), bitmap.height.toFloat())
                )

                cacheManager.add(output)
            }

        }

    }


    private fun annotatePathTransform(
        path: Path,
        originalImageSize: Size,
        canvasSize: Size,
        rotation: Int,
        imgTransformedSequence: List<Transformations>
    ): Pair<Path, Float> {
        // Scale from canvas to bitmap; after an odd quarter turn the canvas width maps to the
        // image height. For example, a 4000x3000 bitmap on a 1000x750 canvas gives min(4, 4) = 4;
        // rotated 90 on a 750x1000 canvas, min(4000/1000, 3000/750) = 4.
        val openFactor =
            if (rotation % 180 == 0)
                min(
                    originalImageSize.width / canvasSize.width,
                    originalImageSize.height / canvasSize.height
                )
            else
                min(
                    originalImageSize.width / canvasSize.height,
                    originalImageSize.height / canvasSize.width
                )

        val matrix = Matrix()

        // Walks from the newest step to the oldest to undo them. Rotated is undone by a -90 degree
        // turn and Flipped by a horizontal mirror, both about the canvas centre. ReverseRotated
        // adds nothing.
        for (i in imgTransformedSequence.lastIndex downTo 0)
            when (imgTransformedSequence[i]) {
                Transformations.ReverseRotated -> {

                }

                Transformations.Rotated ->
                    matrix.postRotate(
                        -90f,
                        canvasSize.width / 2f,
                        canvasSize.height / 2f
                    )

                Transformations.Flipped ->
                    matrix.postScale(
                        -1f,
                        1f,
                        canvasSize.width / 2f, canvasSize.height / 2f
                    )
            }

        // Uses the rotation count from EditorState rather than the rotation parameter. For odd
        // counts it moves the origin back; a 750x1000 canvas shifts by (125, -125).
        when (editorState.value.rotationTimes.intValue % 2) {
            0 -> {
            }

            else -> {
                matrix.postTranslate(
                    -(canvasSize.width - canvasSize.height) / 2f,
                    -(canvasSize.height - canvasSize.width) / 2f
                )
            }
        }

        // The scale to bitmap pixels is applied last, after all geometry has been done in canvas
        // units.
        matrix.postScale(openFactor, openFactor)

        // The transform needs the Android path underneath; any other Path implementation throws.
        if (path is AndroidPath) {
            path.internalPath.transform(matrix)
            return Pair(path.internalPath.asComposePath(), openFactor)
        }

        throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
    }

    /**
     * Uses the same steps as annotatePathTransform but returns only the matrix, because text has
     * no stroke to scale.
     */
    private fun annotateTextTransform(
        originalImageSize: Size,
        canvasSize: Size,
        rotation: Int,
        imgTransformedSequence: List<Transformations>
    ): Matrix {

        val openFactor =
            if (rotation % 180 == 0)
                min(
                    originalImageSize.width / canvasSize.width,
                    originalImageSize.height / canvasSize.height
                )
            else
                min(
                    originalImageSize.width / canvasSize.height,
                    originalImageSize.height / canvasSize.width
                )

        val matrix = Matrix()

        for (i in imgTransformedSequence.lastIndex downTo 0)
            when (imgTransformedSequence[i]) {
                Transformations.ReverseRotated -> {}

                Transformations.Rotated ->
                    matrix.postRotate(-90f, canvasSize.width / 2f, canvasSize.height / 2f)

                Transformations.Flipped ->
                    matrix.postScale(
                        -1f,
                        1f,
                        canvasSize.width / 2f, canvasSize.height / 2f
                    )
            }

        when (editorState.value.rotationTimes.intValue % 2) {
            0 -> {
            }

            else -> {
                matrix.postTranslate(
                    -(canvasSize.width - canvasSize.height) / 2f,
                    -(canvasSize.height - canvasSize.width) / 2f
                )
            }
        }
        matrix.postScale(openFactor, openFactor)

        return matrix
    }

    fun annotateUndo(context: Context) {
        // Stays true until the re-render coroutine below finishes.
        editorState.value.isStateChangeInAction.value = true
        // The cache is trimmed before undo when the window has no states left or is full.
        if (annotateHandler.lastWindowStates().isEmpty() || annotateHandler.isWindowFull())
            cacheManager.remove()

        annotateHandler.undo()
        viewModelScope.launch {
            var currentImageSize = editorState.value.currentImageSize.value
            val originalImageSize = Size(bitmap.width.toFloat(), bitmap.height.toFloat())

            if (editorState.value.rotationTimes.intValue % 2 != 0) {
                currentImageSize = Size(
                    currentImageSize.height,
                    currentImageSize.width
                )
            }
            // Rebuilds the annotation layer from the cached bitmap plus the states left in the
            // window.
            val output = getAnnotatedBitmap(
                context,
                bitmap,
                cacheManager.get(),
                annotateHandler.lastWindowStates(),
                currentImageSize,
                originalImageSize
            )
            editorState.value.clearAnnotations()
            // The render is in bitmap orientation; the current transform sequence turns it to
            // match the displayed image.
            editorState.value.updatePathsBitmap(output.applyFlipRotateSequence(editorState.value.imageTransformedSequence.value))
            editorState.value.isStateChangeInAction.value = false
        }
        // Flags are updated at once, while the render is still running.
        updateHistoryActions()
    }

    fun annotateRedo(context: Context) {
        editorState.value.isStateChangeInAction.value = true
        val addedState = annotateHandler.redo()
        if (addedState != null) {
            viewModelScope.launch {
                var size = editorState.value.currentImageSize.value
                val originalImageSize = Size(bitmap.width.toFloat(), bitmap.height.toFloat())

                if (editorState.value.rotationTimes.intValue % 2 != 0) {
                    size = Size(
                        size.height,
                        size.width
                    )
                }
                val output = getAnnotatedBitmap(
                    context,
                    bitmap,
                    cacheManager.get(),
                    annotateHandler.lastWindowStates(),
                    size,
                    originalImageSize
                )
                editorState.value.clearAnnotations()
                editorState.value.updatePathsBitmap(output.applyFlipRotateSequence(editorState.value.imageTransformedSequence.value))
                updateHistoryActions()
                // As in addAnnotateState, a full window's render is cached so it becomes the next
                // starting point.
                if (annotateHandler.isWindowFull()) cacheManager.add(output)
                editorState.value.isStateChangeInAction.value = false
            }
        }
    }

    suspend fun annotateReset() {
        // Offset and scale resets run in parallel inside a launched coroutine; the clearing below
        // does not wait for them.
        CoroutineScope(currentCoroutineContext()).launch {
            listOf(
                async { this@EditorViewModel.resetCanvasOffset() },
                async { this@EditorViewModel.resetCanvasScale() }
            ).awaitAll()
        }

        editorState.value.clearAnnotations()
        editorState.value.textUiState.value.reset()

        // Empties the recent colours, so onSave has none to store for this session.
        editorState.value.recentColors.value = LinkedList()

        annotateHandler.reset()
        cacheManager.clear()
        editorState.value.updatePathsBitmap(null)
        updateHistoryActions()
    }

    fun onSave(context: Context, onComplete: (Bitmap?) -> Unit) {
        viewModelScope.launch {
            editorState.value.onSaveLoading.value = true
            val isSameSize =
                editorState.value.cropSize.value == editorState.value.currentImageSize.value
            return@launch when {
                // With nothing in the histories, no text changes and a crop equal to the image
                // size, onComplete gets null to mean nothing changed.
                !hasChanges() && isSameSize -> {
                    onComplete(null)
                    clear()
                    editorState.value.onSaveLoading.value = false
                }

                else -> {
                    if (editorType is EditorType.Annotate && editorState.value.recentColors.value.isNotEmpty())
                        Preferences.saveColors(editorState.value.recentColors.value)
                    // Rendering and cropping run on the Default dispatcher, away from the caller's
                    // thread.
                    val bitmap = withContext(Dispatchers.Default) { generateOutput(context) }
                    onComplete(bitmap)
                    clear()
                    editorState.value.onSaveLoading.value = false
                }
            }
        }

    }

    internal fun generateOutput(context: Context): Bitmap {
        // Starts from the cache's original bitmap when there is one, otherwise from the current
        // bitmap.
        val originalBitmap = cacheManager.getOriginalBitmap() ?: bitmap
        var output = originalBitmap
        val textStates = editorState.value.textUiState.value.getTextStates()
        val aspectRatio = editorState.value.currentImageSize.value
        val cropSize = editorState.value.cropSize.value
        val imgSequence = editorState.value.imageTransformedSequence.value

        if (annotateHandler.getStates().isNotEmpty() || textStates.isNotEmpty()) {

            // The history states and the text states are drawn together. Each text state gets a
            // matrix built from the current rotation and transform sequence.
            output = getOutputAnnotatedBitmap(
                context,
                output,
                bitmap,
                annotateHandler.getStates() + textStates
                    .map { textState ->
                        val canvas = annotateTextTransform(
                            Size(bitmap.width.toFloat(), bitmap.height.toFloat()),
                            aspectRatio,
                            editorState.value.rotationTimes.intValue * 90,
                            imgSequence
                        )
                        textState.copy(
                            offset = if (textState.size.height > aspectRatio.height)
                                textState.offset.copy(y = textState.offset.y - (textState.size.height - aspectRatio.height) / 2f)
                            else textState.offset,
                            matrix = canvas
                        )
                    }
            )
        }

        // Cropping comes after annotating, so drawings are cut to the same frame as the image.
        if (cropHandler.getStates().isNotEmpty() || cropSize != aspectRatio)
            output = cropBitmap(
                output,
                aspectRatio,
                cropSize = cropSize,
                imageOffset = editorState.value.imageOffset.value,
                imageScaleFactor = editorState.value.imageScaleFactor.value,
                imageTransformedSequence = imgSequence
            )

        return output
    }

    /**
     * True when either history can undo or the text layer reports changes.
     */
    fun hasChanges() =
        cropHandler.undoEnabled || annotateHandler.undoEnabled || editorState.value.textUiState.value.hasChanges()

    private fun updateHistoryActions() {
        // In annotate mode, reset is also enabled when the Text tool is active and text exists,
        // even with an empty history.
        editorState.value.isResetEnabled.value =
            editorType is EditorType.Annotate && annotateHandler.undoEnabled ||
                    editorType is EditorType.Annotate && (editorState.value.selectedToolMode.value == ToolMode.Text && editorState.value.textUiState.value.textStates.value.isNotEmpty()) ||
                    editorType is EditorType.Crop && cropHandler.undoEnabled
        editorState.value.isUndoEnabled.value =
            editorType is EditorType.Annotate && annotateHandler.undoEnabled ||
                    editorType is EditorType.Crop && cropHandler.undoEnabled
        editorState.value.isRedoEnabled.value =
            editorType is EditorType.Annotate && annotateHandler.redoEnabled ||
                    editorType is EditorType.Crop && cropHandler.redoEnabled
    }
}
