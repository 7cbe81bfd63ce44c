/*
 * Builds the image-editing surface: a full-size box holds the bitmap, a drawing canvas, a
 * draggable shape overlay, a text overlay, an editor overlay and, when shown, a color picker,
 * stacked in that order so later children draw on top. The values it renders come from
 * EditorState, and gestures and callbacks write back into EditorState or shapesUiState and
 * textUiState, mostly through coroutines launched on one composition-scoped scope. One remembered
 * snap flag is shared by the drag and rotation handlers so the device vibrates once on entering a
 * snap rather than on every gesture event.
 */
package velrenex.media.editor.components

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.zIndex
import velrenex.media.editor.EditorState
import velrenex.media.editor.EditorType
import velrenex.media.editor.PathStyle
import velrenex.media.editor.ShapeType
import velrenex.media.editor.ToolMode
import velrenex.media.editor.components.shapes.Circle
import velrenex.media.editor.components.shapes.DoubleHeadArrow
import velrenex.media.editor.components.shapes.MessageBubble
import velrenex.media.editor.components.shapes.Rectangle
import velrenex.media.editor.components.shapes.SingleHeadArrow
import velrenex.media.editor.components.shapes.Star
import velrenex.media.editor.components.shapes.StarBurst
import velrenex.media.editor.components.shapes.Triangle
import velrenex.media.editor.utils.ktx.detectTransformGestures
import kotlinx.coroutines.launch

/**
 * Renders the editor for the given editorType over editorState and reports each finished freehand
 * stroke through onPathDrawn. Nothing inside the outer box is composed until the current image
 * size is non-zero.
 */
@Composable
fun EditorCore(
    editorType: EditorType,
    editorState: EditorState,
    modifier: Modifier = Modifier,
    onPathDrawn: (PathStyle) -> Unit,
) {

    // This scope is tied to the composition, so transform and layout jobs launched on it are
    // cancelled when EditorCore leaves composition.
    val layoutScope = rememberCoroutineScope()

    val context = LocalContext.current
    // The same Vibrator is used by the shape-drag handler and by hapticOnRotation.
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // Remembered so it survives recomposition. It stays true while any snap is active, which makes
    // vibration fire only on the change from unsnapped to snapped.
    val shapeSnapped = remember { mutableStateOf(false) }

    // Reading .value here makes EditorCore recompose whenever a different shapes or text state
    // object is set.
    val shapesUiState = editorState.shapesUiState.value
    val textUiState = editorState.textUiState.value

    val density = LocalDensity.current
    // The image size is in pixels. It is converted to dp below, and Size.Zero hides all content.
    val currentImageSize = editorState.currentImageSize.value

    // One modifier is shared by the image box, the canvas and the text overlay, so all three get
    // the same size and the same scale, offset, rotation and flip.
    val imageModifier = Modifier
        .size(
            width = with(density) { currentImageSize.width.toDp() },
            height = with(density) { currentImageSize.height.toDp() }
        )
        .graphicsLayer {
            // These states are read inside the graphicsLayer block, so a change to them re-runs
            // only this layer block and not the whole composable.
            val imageScale = editorState.imageScaleFactor.value
            val imageOffset = editorState.imageOffset.value
            val imageScaleOffset = editorState.imageScaleOffset.value

            scaleX = imageScale.toFloat()
            scaleY = imageScale.toFloat()
            // The offset is subtracted. For example, imageOffset (20, 10) moves the image 20 px
            // left and 10 px up.
            translationX = -imageOffset.x
            translationY = -imageOffset.y
            // Pivot values are fractions of the layer size. With (0.5, 0.5) scaling happens around
            // the centre, and with (0, 0) it happens from the top-left corner.
            transformOrigin = TransformOrigin(
                pivotFractionX = imageScaleOffset.x,
                pivotFractionY = imageScaleOffset.y
            )
            rotationZ = editorState.rotation.value.toFloat()
            // The flip value is applied as degrees around the Y axis, so 180 shows the layer
            // mirrored horizontally.
            rotationY = editorState.flip.value.toFloat()
            // Camera distance is scaled by screen density, so the perspective of the Y rotation
            // looks the same on different densities.
            cameraDistance = 16f * this.density
        }

    // && binds tighter than ||. Taps are enabled when a shape is selected while the shape overlay
    // is hidden, or when any text is selected.
    val isOverlayClickable = shapesUiState.selectedShape.value != null && !shapesUiState.visible.value
            || textUiState.selectedTextState.value != null

    val clickableModifier = Modifier
        .clickable(interactionSource = null, indication = null, enabled = isOverlayClickable) {
            // In Draw mode a tap re-selects the current shape type through onShapeSelect. In Text
            // mode with text selected, the tap clears the text selection.
            if (editorState.selectedToolMode.value == ToolMode.Draw) {
                shapesUiState.selectedShape.value?.let {
                    shapesUiState.onShapeSelect(it.shapeType)
                }
            } else if (editorState.selectedToolMode.value == ToolMode.Text && textUiState.selectedTextState.value != null) {
                textUiState.unSelectText()
            }
        }

    // Gestures modifier for crop functionality
    val cropGesturesModifier = if (editorType is EditorType.Crop) {
        // Keyed on Unit, so the gesture detector is not restarted on recomposition. It is only
        // attached in the Crop editor.
        Modifier.pointerInput(Unit) {
            detectTransformGestures(
                onGesture = { centroid, gesturePan, gestureZoom, _, _, _ ->
                    layoutScope.launch {
                        // Each gesture event launches its own coroutine that passes the centroid,
                        // the pan delta and the zoom factor to applyImageTransform.
                        applyImageTransform(editorState, centroid, gesturePan, gestureZoom)
                    }
                },
                onGestureEnd = {
                    layoutScope.launch {
                        // Runs once when the gesture ends, so editor state can settle the final
                        // image transform.
                        endImageTransform(editorState)
                    }
                }
            )
        }
    } else Modifier

    // onSizeChanged comes before offset and graphicsLayer in the chain, so it sees the box's
    // layout size, not the moved or scaled one.
    Box(
        modifier = modifier
            .fillMaxSize()
            .onSizeChanged { newSize ->
                if (editorState.totalAvailableArea.value != newSize.toSize()) {
                    editorState.updateTotalAvailableArea(newSize.toSize())
                    // The initial canvas size and position are recomputed only when a crop size
                    // already exists or the input is a transparent bitmap. Otherwise only the
                    // stored area changes.
                    if (editorState.cropSize.value != Size.Zero || editorState.isInputTransparentBitmap.value)
                        layoutScope.launch {
                            calculateInitialCanvasSizeAndPosition(editorState)
                        }
                }
            }
            .offset { IntOffset(editorState.centerPosition.value.x.toInt(), editorState.centerPosition.value.y.toInt()) }
            .graphicsLayer {
                scaleX = editorState.canvasScale.value.toFloat()
                scaleY = editorState.canvasScale.value.toFloat()
                translationX = editorState.canvasOffset.value.x
                translationY = editorState.canvasOffset.value.y
                // The origin is the top-left corner, so canvasScale grows content right and down
                // from the box's corner. For example, scale 2 with offset (0, 0) doubles the
                // content while its top-left corner stays fixed.
                transformOrigin = TransformOrigin(0f, 0f)
            }
            .then(clickableModifier)
    ) {
        // Until the image size is known, the box stays empty, so no child is measured against a
        // zero-size canvas.
        if (currentImageSize != Size.Zero) {
            // Image with crop gestures for crop functionality
            Box(
                modifier = imageModifier.then(cropGesturesModifier)
            ) {
                // The bitmap is filled into the box sized by imageModifier, so the crop gestures
                // attached to that box act on the visible image.
                Image(
                    bitmap = editorState.image.value.asImageBitmap(),
                    contentDescription = "Image",
                    modifier = Modifier
                        .fillMaxSize(),
                )
            }

            // The canvas only accepts drawing in Draw mode and receives only the PathStyle
            // annotations. When it hands back a merged bitmap, that bitmap is stored and the live
            // paths are cleared, so strokes are not drawn twice.
            EditorCanvas(
                canvasSize = currentImageSize,
                isActive = editorState.selectedToolMode.value == ToolMode.Draw,
                editorType = editorType,
                pathsBitmap = editorState.pathsImage.value,
                pathStyles = editorState.annotations.filterIsInstance<PathStyle>(),
                selectedTool = editorState.selectedTool.value,
                selectedColor = editorState.selectedColor,
                toolStrokeScaleFactor = editorState.strokeScaleFactor,
                modifier = imageModifier,
                backgroundBitmap = editorState.image.value,
                onCanvasScale = { centroid, pan, zoom ->
                    if(!editorState.isInputTransparentBitmap.value)
                        layoutScope.launch {
                            // Canvas pan and zoom are ignored entirely when the input is a
                            // transparent bitmap, both here and at gesture end.
                            applyCanvasScale(editorState, centroid, pan, zoom)
                        }
                },
                onCanvasScaleEnd = {
                    if(!editorState.isInputTransparentBitmap.value)
                        layoutScope.launch {
                            endCanvasScale(editorState)
                        }
                },
                updatePathsBitmap = { imageBitmap ->
                    editorState.updatePathsBitmap(imageBitmap)
                    editorState.clearPaths()
                          },
                onPathDrawn = onPathDrawn

            )

            // The first argument shows the overlay only in the Annotate editor while shapes are
            // visible. Snap flags, offset, size and rotation all come from shapesUiState, and the
            // last three lambdas handle drag start, drag and drag end.
            DraggableOverlay(
                editorType is EditorType.Annotate && shapesUiState.visible.value,
                true,
                editorState.cropSize.value,
                shapesUiState.offset.value,
                shapesUiState.size.value,
                shapesUiState.rotation.floatValue,
                shapesUiState.snapByWidth.value,
                shapesUiState.snapByHeight.value,
                shapesUiState.snapByRotation.value,
                null,
                null,
                {

                },
                {
                    // shapesUiState is updated first, so the snap flags read next reflect this
                    // drag step.
                    shapesUiState.onShapeDrag(it)

                    val isSnapped = shapesUiState.snapByWidth.value ||
                            shapesUiState.snapByHeight.value ||
                            shapesUiState.snapByRotation.value
                    // Vibrates for 10 ms only on entering a snap. For example, with snap states
                    // false, true, true, false, true over five drag events, the device vibrates
                    // twice.
                    if (isSnapped && !shapeSnapped.value) {
                        vibrator.vibrate(VibrationEffect.createOneShot(10L, VibrationEffect.DEFAULT_AMPLITUDE))
                        shapeSnapped.value = true
                    } else if (!isSnapped) {
                        shapeSnapped.value = false
                    }
                },
                {
                    // Ends the drag in shapesUiState. The snap flag is left for the next drag or
                    // rotation event to reset.
                    shapesUiState.onShapeDragEnd()
                }
            ) {
                if (shapesUiState.selectedShape.value != null) {
                    // The base width is 0.4 times the stroke scale factor, and each shape
                    // multiplies it by the selected shape's size. For example, a factor of 5 and a
                    // size of 3 give 6.
                    val strokeWidth = 0.4f * editorState.strokeScaleFactor.floatValue

                    // Most shapes take the box size plus resize and rotate callbacks. Arrows take
                    // point lists and a resize-end callback instead of rotation, so rotation
                    // haptics never fire for them.
                    when (shapesUiState.selectedShape.value?.shapeType) {
                        ShapeType.Rectangle -> Rectangle(
                            shapeSize = shapesUiState.size.value,
                            color = editorState.selectedColor.value,
                            strokeWidth = strokeWidth * shapesUiState.selectedShape.value!!.size,
                            fillType = shapesUiState.shapeFillType.value,
                            onResize = { corner, drag ->
                                shapesUiState.onShapeResize(corner, drag)
                            },
                            onRotate = {
                                shapesUiState.onShapeRotate(it)
                                hapticOnRotation(shapesUiState.snapByRotation.value, shapeSnapped, vibrator)
                            },
                            onRotateEnd = {
                                shapesUiState.onShapeRotateEnd()
                            }
                        )

                        // Circle is wired the same as Rectangle: resize goes to onShapeResize, and
                        // rotation goes to onShapeRotate followed by the rotation haptic check.
                        ShapeType.Circle -> Circle(
                            shapeSize = shapesUiState.size.value,
                            color = editorState.selectedColor.value,
                            strokeWidth = strokeWidth * shapesUiState.selectedShape.value!!.size,
                            fillType = shapesUiState.shapeFillType.value,
                            onResize = { corner, drag ->
                                shapesUiState.onShapeResize(corner, drag)
                            },
                            onRotate = {
                                shapesUiState.onShapeRotate(it)
                                hapticOnRotation(shapesUiState.snapByRotation.value, shapeSnapped, vibrator)
                            },
                            onRotateEnd = {
                                shapesUiState.onShapeRotateEnd()
                            }
                        )

                        ShapeType.Triangle -> Triangle(
                            shapeSize = shapesUiState.size.value,
                            color = editorState.selectedColor.value,
                            strokeWidth = strokeWidth * shapesUiState.selectedShape.value!!.size,
                            fillType = shapesUiState.shapeFillType.value,
                            onResize = { corner, drag ->
                                shapesUiState.onShapeResize(corner, drag)
                            },
                            onRotate = {
                                shapesUiState.onShapeRotate(it)
                                hapticOnRotation(shapesUiState.snapByRotation.value, shapeSnapped, vibrator)

                            },
                            onRotateEnd = {
                                shapesUiState.onShapeRotateEnd()
                            }
                        )

                        ShapeType.Star -> Star(
                            shapeSize = shapesUiState.size.value,
                            color = editorState.selectedColor.value,
                            strokeWidth = strokeWidth * shapesUiState.selectedShape.value!!.size,
                            fillType = shapesUiState.shapeFillType.value,
                            onResize = { corner, drag ->
                                shapesUiState.onShapeResize(corner, drag)
                            },
                            onRotate = {
                                shapesUiState.onShapeRotate(it)
                                hapticOnRotation(shapesUiState.snapByRotation.value, shapeSnapped, vibrator)
                            },
                            onRotateEnd = {
                                shapesUiState.onShapeRotateEnd()
                            }
                        )

                        // Arrows take no fill type. Their geometry comes from arrowPoints rather
                        // than from the overlay size.
                        ShapeType.SingleHeadArrow -> SingleHeadArrow(
                            points = shapesUiState.arrowPoints.value,
                            color = editorState.selectedColor.value,
                            strokeWidth = shapesUiState.selectedShape.value!!.size * strokeWidth,
                            onResize = { corner, drag ->
                                shapesUiState.onShapeResize(corner, drag)
                            },
                            onResizeEnd = {
                                shapesUiState.onShapeResizeEnd()
                            },
                        )

                        // Same wiring as the single-head arrow, reading the same arrowPoints
                        // state.
                        ShapeType.DoubleHeadArrow -> DoubleHeadArrow(
                            points = shapesUiState.arrowPoints.value,
                            color = editorState.selectedColor.value,
                            strokeWidth = shapesUiState.selectedShape.value!!.size * strokeWidth,
                            onResize = { corner, drag ->
                                shapesUiState.onShapeResize(corner, drag)
                            },
                            onResizeEnd = {
                                shapesUiState.onShapeResizeEnd()
                            }
                        )

                        // The bubble's outline comes from messageBubblePoints rather than
                        // shapeSize, while rotation still goes through onShapeRotate.
                        ShapeType.MessageBubble -> MessageBubble(
                            messageBubble = shapesUiState.messageBubblePoints.value,
                            color = editorState.selectedColor.value,
                            strokeWidth = shapesUiState.selectedShape.value!!.size * strokeWidth,
                            fillType = shapesUiState.shapeFillType.value,
                            onResize = { corner, drag ->
                                shapesUiState.onShapeResize(corner, drag)
                            },
                            onRotate = {
                                shapesUiState.onShapeRotate(it)
                                hapticOnRotation(shapesUiState.snapByRotation.value, shapeSnapped, vibrator)
                            },
                            onRotateEnd = {
                                shapesUiState.onShapeRotateEnd()
                            }
                        )

                        // StarBurst takes both the box size and the startBurstPoints list.
                        ShapeType.StarBurst -> StarBurst(
                            size = shapesUiState.size.value,
                            points = shapesUiState.startBurstPoints.value,
                            color = editorState.selectedColor.value,
                            strokeWidth = shapesUiState.selectedShape.value!!.size * strokeWidth,
                            fillType = shapesUiState.shapeFillType.value,
                            onResize = { corner, drag ->
                                shapesUiState.onShapeResize(corner, drag)
                                           },
                            onRotate = {
                                shapesUiState.onShapeRotate(it)
                                hapticOnRotation(shapesUiState.snapByRotation.value, shapeSnapped, vibrator)
                            },
                            onRotateEnd = {
                                shapesUiState.onShapeRotateEnd()
                            }
                        )


                        // This branch is reached only if the selected shape is cleared between the
                        // check above and this read, and it draws nothing.
                        null -> {}
                    }
                }
            }

            // When text is interacted with while in Draw mode, the tool mode switches to Text.
            // Other modes are left unchanged.
            TextOverlay(
                true,
                textUiState,
                editorState.cropSize.value,
                imageModifier
            ) {
                // Only Draw is switched, so Text mode remains active and other tool modes keep
                // their own state.
                if (editorState.selectedToolMode.value == ToolMode.Draw)
                    editorState.selectedToolMode.value = ToolMode.Text
            }

            // Composed after the image, canvas, shapes and text, so it draws above them.
            EditorOverlay(
                editorType,
                editorState
            )

            // The picker gets both the original image and the paths bitmap, and a chosen color
            // goes to updateColor. zIndex 500 keeps it above every sibling in this box.
            if (editorState.isColorPickerVisible.value) {
                ColorPicker(
                    canvasSize = currentImageSize,
                    originalBitmap = editorState.image.value,
                    canvasBitmap = editorState.pathsImage.value,
                    modifier = Modifier
                        .zIndex(500f)
                        .size(
                            width = with(density) { currentImageSize.width.toDp() },
                            height = with(density) { currentImageSize.height.toDp() }
                        ),
                ) { newColor ->
                    editorState.updateColor(newColor)
                }
            }
        }
    }
}

// Vibrates once when the rotation starts snapping and resets once it stops.
private fun hapticOnRotation(
    snapByRotation: Boolean,
    wasSnappedPreviously: MutableState<Boolean>,
    vibrator: Vibrator
) {
    // The snap flag is the same state the drag handler uses, so whichever handler last saw no snap
    // resets it. A width snap held while rotating is reset here when rotation is not snapped.
    val shouldHaptic = snapByRotation
    if (shouldHaptic && !wasSnappedPreviously.value) {
        // Uses the same 10 ms default-amplitude pulse as the drag handler, so both kinds of snap
        // feel identical.
        vibrator.vibrate(VibrationEffect.createOneShot(10L, VibrationEffect.DEFAULT_AMPLITUDE))
        wasSnappedPreviously.value = true
    } else if (!shouldHaptic) {
        wasSnappedPreviously.value = false
    }

}
