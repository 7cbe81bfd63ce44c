/*
 * Keeps the Compose state for one shape overlay on an editor canvas: which shape is picked, where
 * its box sits, its size, its rotation, the snap flags, and the extra control points used by
 * arrows, message bubbles and star bursts. updateCanvasSize must run before onShapeSelect, because
 * every default position is worked out from the stored canvas size. onShapeSelect places the
 * chosen shape and shows the overlay. After that, the drag, resize and rotate handlers change the
 * shared offset, size, rotation and point states. onShapeDone then turns the current state into a
 * Path through createShapePath and hides the overlay. hideShapesOverlay drops the selection
 * instead.
 */
package velrenex.media.editor

import android.graphics.PointF
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import velrenex.media.editor.components.shapes.ArrowPoints
import velrenex.media.editor.components.shapes.MessageBubblePoints
import velrenex.media.editor.components.shapes.ShapeSide
import velrenex.media.editor.components.shapes.StarBurstPoints
import velrenex.media.editor.utils.math.resizeByCenter
import velrenex.media.editor.utils.math.resizeRectangle
import velrenex.media.editor.utils.paths.createShapePath
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * All fields are Compose state holders, so any write to them recomposes the readers. The gesture
 * handlers read the current values and write whole new values back rather than changing an object
 * in place.
 */
class ShapesUiState {
    /**
     * Starts at Size.Zero. The first updateCanvasSize call therefore divides by zero, and the
     * NaN/infinity guard there catches it.
     */
    private val canvasSize = mutableStateOf(Size.Zero)
    private val defaultShapeSize = Size(300f, 300f)
    /**
     * Every box resize is accepted only when both new dimensions are strictly greater than this
     * value; otherwise the whole resize step is dropped.
     */
    private val minShapeSize = 85f
    val selectedShape = mutableStateOf<ShapesState?>(null)
    /**
     * Starts from shapesList. Per-type stroke sizes are written back into it by
     * changeShapeStrokeWidth, so picking a type again finds the updated stroke.
     */
    val shapesListState = mutableStateOf(shapesList)
    val visible = mutableStateOf(false)
    val offset = mutableStateOf(Offset.Zero)
    val size = mutableStateOf(defaultShapeSize)
    val rotation = mutableFloatStateOf(0f)
    val snapByHeight = mutableStateOf(false)
    val snapByWidth = mutableStateOf(false)
    val snapByRotation = mutableStateOf(false)
    /**
     * Written only through changeShapeFillType.
     */
    val shapeFillType = mutableStateOf<FillType>(FillType.Outline)

    /**
     * For arrows these points are in canvas coordinates, because arrow selection sets offset to
     * zero and size to the full canvas. onShapeResizeEnd later rebases them onto a tighter box.
     */
    val arrowPoints = mutableStateOf(ArrowPoints())
    val messageBubblePoints = mutableStateOf(MessageBubblePoints())
    val startBurstPoints = mutableStateOf(StarBurstPoints())

    /**
     * Does nothing when the size is unchanged. When the overlay is hidden, it only records the new
     * size, because onShapeSelect rebuilds all positions from it anyway.
     */
    fun updateCanvasSize(canvasSize: Size) {
        if (this.canvasSize.value == canvasSize) return

        val previousSize = this.canvasSize.value
        this.canvasSize.value = canvasSize

        if (visible.value) {
            // Uses the smaller ratio so everything scales evenly and keeps its aspect. For
            // example, 1000x2000 → 500x1200 gives min(0.5, 0.6) = 0.5, so an offset of (200, 400)
            // becomes (100, 200). From a zero previous size the ratio is infinite or NaN, and it
            // falls back to 1.
            val scaleFactor = min(
                canvasSize.width / previousSize.width,
                canvasSize.height / previousSize.height
            ).let { if (it.isNaN() || !it.isFinite()) 1f else it }

            // Update offset and size
            offset.value = offset.value * scaleFactor
            // Every dependent point set below is scaled by the same factor, so the shape keeps its
            // look relative to its box.
            size.value = size.value * scaleFactor

            // Update arrow points
            arrowPoints.value = arrowPoints.value.copy(
                point1 = PointF(
                    arrowPoints.value.point1.x * scaleFactor,
                    arrowPoints.value.point1.y * scaleFactor
                ),
                point2 = PointF(
                    arrowPoints.value.point2.x * scaleFactor,
                    arrowPoints.value.point2.y * scaleFactor
                ),
                point3 = PointF(
                    arrowPoints.value.point3.x * scaleFactor,
                    arrowPoints.value.point3.y * scaleFactor
                )
            )

            // Update message bubble points
            messageBubblePoints.value = messageBubblePoints.value.copy(
                size = messageBubblePoints.value.size * scaleFactor,
                tipPoint = PointF(
                    messageBubblePoints.value.tipPoint.x * scaleFactor,
                    messageBubblePoints.value.tipPoint.y * scaleFactor
                )
            )

            // Update star burst points
            startBurstPoints.value = startBurstPoints.value.copy(
                size = startBurstPoints.value.size * scaleFactor,
                tipPoint = PointF(
                    startBurstPoints.value.tipPoint.x * scaleFactor,
                    startBurstPoints.value.tipPoint.y * scaleFactor
                )
            )
        }
    }

    /**
     * Centres the default 300x300 box. On a 1080x1920 canvas this gives (540-150, 960-150) = (390,
     * 810).
     */
    private fun defaultShapeOffset(): Offset {
        val canvasCenterX = canvasSize.value.width / 2f
        val canvasCenterY = canvasSize.value.height / 2f
        val halfSizeX = defaultShapeSize.width / 2f
        val halfSizeY = defaultShapeSize.height / 2f

        return Offset(canvasCenterX - halfSizeX, canvasCenterY - halfSizeY)
    }

    private fun defaultArrowPoints(): ArrowPoints {
        val canvasCenterX = canvasSize.value.width / 2f
        val canvasCenterY = canvasSize.value.height / 2f
        return ArrowPoints(
            PointF(canvasCenterX, canvasCenterY - 300f / 2f),
            PointF(canvasCenterX, canvasCenterY),
            PointF(canvasCenterX, canvasCenterY + 300f / 2f)
        )
    }

    /**
     * Returns silently when the type has no entry in the list. The rotation always goes back to 0.
     * Only the point set that belongs to the chosen type is reset; the other point sets keep their
     * old values.
     */
    fun onShapeSelect(shapeType: ShapeType) {
        val shape = shapesListState.value.find { it.shapeType == shapeType } ?: return
        selectedShape.value = shape
        rotation.floatValue = 0f
        when (shape.shapeType) {
            // Plain box shapes share the 300x300 default, centred.
            ShapeType.Rectangle, ShapeType.Circle, ShapeType.Star, ShapeType.Triangle -> {
                size.value = defaultShapeSize
                offset.value = defaultShapeOffset()
            }

            ShapeType.SingleHeadArrow, ShapeType.DoubleHeadArrow -> {
                // The arrow box covers the whole canvas, so the absolute arrow points fall inside
                // it.
                size.value = canvasSize.value
                offset.value = Offset.Zero
                arrowPoints.value = defaultArrowPoints()
            }

            ShapeType.MessageBubble -> {
                // The outer box is 240x260. The bubble body gets 100 less height (160), and the
                // tip starts at (180, 260), three quarters across and on the box's bottom edge,
                // measured in the box's own coordinates.
                val messageSize = Size(240f, 260f)
                val defaultBubbleOffsetX = (canvasSize.value.width / 2f) - (messageSize.width / 2f)
                val defaultBubbleOffsetY = (canvasSize.value.height / 2f) - (messageSize.height / 2f)
                val tipPoint = PointF(messageSize.width * 0.75f, messageSize.height)

                size.value = messageSize
                offset.value = Offset(defaultBubbleOffsetX, defaultBubbleOffsetY)

                messageBubblePoints.value = MessageBubblePoints(
                    size = messageSize.copy(height = messageSize.height - 100f),
                    tipPoint = tipPoint
                )
            }

            ShapeType.StarBurst -> {
                // The box is centred: on 1080x1920 the offset is ((1080-400)/2, (1920-300)/2) =
                // (340, 810). The tip starts at (100, 330), a quarter across and 30 below the box.
                val starBurstSize = Size(400f, 300f)

                size.value = starBurstSize
                val offsetX = canvasSize.value.width - starBurstSize.width
                val offsetY = canvasSize.value.height - starBurstSize.height
                offset.value = Offset(offsetX / 2f, offsetY / 2f)

                startBurstPoints.value = StarBurstPoints(
                    size = starBurstSize,
                    tipPoint = PointF(starBurstSize.width / 4f, starBurstSize.height + 30f)
                )
            }
        }
        // This is the only place that sets the overlay visible.
        showOverlay()
    }

    /**
     * Hides the overlay but keeps selectedShape, unlike hideShapesOverlay.
     */
    fun clear() {
        visible.value = false
    }

    /**
     * Returns null when nothing is selected or the overlay is hidden. imageOffset and
     * imageScaleFactor are passed straight to createShapePath.
     */
    fun onShapeDone(
        imageOffset: Offset,
        imageScaleFactor: Float
    ): Path? {
        selectedShape.value ?: return null
        if (!visible.value) return null

        // Box shapes (Rectangle, Circle, Star, Triangle, StarBurst) that are larger than the
        // canvas are shifted back by half the excess on that axis. For example, height 2200 on a
        // 2000 canvas moves y up by 100. Arrows and bubbles keep their offset as it is.
        val adjustedOffset = if (
            selectedShape.value?.shapeType != ShapeType.SingleHeadArrow &&
            selectedShape.value?.shapeType != ShapeType.DoubleHeadArrow &&
            selectedShape.value?.shapeType != ShapeType.MessageBubble
        ) {
            offset.value.copy(
                y = if (size.value.height > canvasSize.value.height)
                    offset.value.y - (size.value.height - canvasSize.value.height) / 2f
                else offset.value.y,
                x = if (size.value.width > canvasSize.value.width)
                    offset.value.x - (size.value.width - canvasSize.value.width) / 2f
                else offset.value.x
            )
        } else {
            offset.value
        }

        // This local shadows the state property. It cannot be null here because of the early
        // return above.
        val selectedShape = selectedShape.value!!

        val path = createShapePath(
            shapeType = selectedShape.shapeType,
            shapeRect = Rect(adjustedOffset, size.value),
            arrowPoints = arrowPoints.value,
            messageBubblePoints = messageBubblePoints.value,
            starBurstPoints = startBurstPoints.value,
            rotation = rotation.floatValue,
            imageOffset = imageOffset,
            imageScaleFactor = imageScaleFactor
        )
        // Hides the overlay once the path is built. The selection stays set, so a new
        // onShapeSelect or hideShapesOverlay decides what happens next.
        visible.value = false
        return path
    }

    /**
     * Sends each handle drag to a rule for the selected type, and does nothing when nothing is
     * selected. The side values a type does not handle are ignored.
     */
    fun onShapeResize(
        side: ShapeSide, dragAmount: Offset
    ) {
        val shapeType = selectedShape.value?.shapeType ?: return
        when (shapeType) {
            ShapeType.Rectangle -> {
                // The rectangle uses the current rotation, so the drag is handled with the rotated
                // box in mind.
                val (newOffset, newWidth, newHeight) = resizeRectangle(
                    side,
                    offset.value,
                    size.value.width,
                    size.value.height,
                    dragAmount,
                    rotation.floatValue
                )
                // Either dimension at 85 or below rejects both the new size and the new offset, so
                // the box never moves without resizing.
                if (newWidth > minShapeSize && newHeight > minShapeSize) {
                    offset.value = newOffset
                    size.value = Size(newWidth, newHeight)
                }
            }

            // Edge handles keep only the drag along their own axis: Top/Bottom drop x and
            // Left/Right drop y. Corner handles pass the drag through unchanged.
            ShapeType.Circle -> {
                var adjustedDragAmount = dragAmount
                when (side) {
                    ShapeSide.Top, ShapeSide.Bottom -> adjustedDragAmount = dragAmount.copy(x = 0f)
                    ShapeSide.Left, ShapeSide.Right -> adjustedDragAmount = dragAmount.copy(y = 0f)
                    else -> {}
                }

                val (newOffset, newWidth, newHeight) = resizeRectangle(
                    side,
                    offset.value,
                    size.value.width,
                    size.value.height,
                    adjustedDragAmount,
                    rotation.floatValue
                )

                if (newWidth > minShapeSize && newHeight > minShapeSize) {
                    offset.value = newOffset
                    size.value = Size(newWidth, newHeight)
                }
            }

            // The drag is doubled and then made equal on both axes, so both dimensions change by
            // the same amount. For example, TopRight drag (5, -3) → (10, -6) → (6, -6), and
            // BottomRight drag (4, 2) → (8, 4) → (6, 6). Edge handles become zero.
            ShapeType.Star, ShapeType.Triangle -> {
                val multiplier = 2f
                val central = dragAmount * multiplier

                val adjustedCentral = when (side) {
                    ShapeSide.TopRight, ShapeSide.BottomLeft -> central.copy(
                        x = -central.y
                    )

                    ShapeSide.TopLeft, ShapeSide.BottomRight -> central.copy(
                        x = (central.x + central.y) / 2f,
                        y = (central.x + central.y) / 2f,
                    )

                    else -> Offset.Zero
                }

                val (newOffset, newWidth, newHeight) = resizeByCenter(
                    side,
                    offset.value,
                    size.value.width,
                    size.value.height,
                    adjustedCentral
                )

                if (newWidth > minShapeSize && newHeight > minShapeSize) {
                    offset.value = newOffset
                    size.value = Size(newWidth, newHeight)
                }
            }

            // Each handle moves one point freely: Top moves the tail, Center the middle and Bottom
            // the head. There is no size check here; the box is refitted in onShapeResizeEnd.
            ShapeType.SingleHeadArrow, ShapeType.DoubleHeadArrow -> {
                when (side) {
                    ShapeSide.Top -> arrowPoints.value =
                        arrowPoints.value.copy(
                            point1 = PointF(
                                arrowPoints.value.point1.x + dragAmount.x,
                                arrowPoints.value.point1.y + dragAmount.y
                            )
                        )

                    ShapeSide.Center -> arrowPoints.value =
                        arrowPoints.value.copy(
                            point2 = PointF(
                                arrowPoints.value.point2.x + dragAmount.x,
                                arrowPoints.value.point2.y + dragAmount.y
                            )
                        )

                    ShapeSide.Bottom -> arrowPoints.value =
                        arrowPoints.value.copy(
                            point3 = PointF(
                                arrowPoints.value.point3.x + dragAmount.x,
                                arrowPoints.value.point3.y + dragAmount.y
                            )
                        )

                    else -> {}
                }
            }

            ShapeType.MessageBubble -> {
                when (side) {
                    // Moves the tip, but its y is clamped to at least the body height so the tip
                    // cannot rise above the bottom edge of the body.
                    ShapeSide.Bottom -> {
                        messageBubblePoints.value = messageBubblePoints.value.copy(
                            tipPoint = PointF(
                                messageBubblePoints.value.tipPoint.x + dragAmount.x,
                                (messageBubblePoints.value.tipPoint.y + dragAmount.y).coerceAtLeast(
                                    messageBubblePoints.value.size.height
                                )
                            )
                        )
                    }

                    ShapeSide.TopRight, ShapeSide.BottomLeft, ShapeSide.TopLeft, ShapeSide.BottomRight -> {
                        // Resizes from the bubble body's size rather than from size.value. On
                        // success, size.value also takes the body dimensions.
                        val (newOffset, newWidth, newHeight) = resizeRectangle(
                            side,
                            offset.value,
                            messageBubblePoints.value.size.width,
                            messageBubblePoints.value.size.height,
                            dragAmount,
                            rotation.floatValue
                        )

                        if (newWidth > minShapeSize && newHeight > minShapeSize) {
                            offset.value = newOffset
                            size.value = Size(newWidth, newHeight)

                            // Mirrors the drag for each corner so the tip follows the moved
                            // corner. For example, a TopRight drag of (10, -5) shifts the tip by
                            // (10, 5).
                            val adjustedDragAmount = when (side) {
                                ShapeSide.TopRight -> Offset(dragAmount.x, -dragAmount.y)
                                ShapeSide.BottomLeft -> Offset(-dragAmount.x, dragAmount.y)
                                ShapeSide.TopLeft -> Offset(-dragAmount.x, -dragAmount.y)
                                ShapeSide.BottomRight -> Offset(dragAmount.x, dragAmount.y)
                                else -> Offset.Zero
                            }

                            messageBubblePoints.value = messageBubblePoints.value.copy(
                                size = Size(newWidth, newHeight),
                                tipPoint = PointF(
                                    messageBubblePoints.value.tipPoint.x + adjustedDragAmount.x,
                                    messageBubblePoints.value.tipPoint.y + adjustedDragAmount.y
                                )
                            )
                        }
                    }

                    else -> {}
                }
            }

            ShapeType.StarBurst -> {
                when (side) {
                    // Same tip clamp as the bubble: y stays at or below the box height.
                    ShapeSide.Bottom -> {
                        startBurstPoints.value = startBurstPoints.value.copy(
                            tipPoint = PointF(
                                startBurstPoints.value.tipPoint.x + dragAmount.x,
                                (startBurstPoints.value.tipPoint.y + dragAmount.y).coerceAtLeast(
                                    startBurstPoints.value.size.height
                                )
                            )
                        )
                    }

                    // Only the horizontal drag counts, doubled. TopRight gives (2d, -2d) and
                    // TopLeft gives (2d, 2d), so both axes change by the same amount.
                    ShapeSide.TopRight, ShapeSide.TopLeft -> {
                        val multiplier = 2f
                        val drag = dragAmount.x
                        val central = when (side) {
                            ShapeSide.TopRight -> Offset(drag * multiplier, -drag * multiplier)
                            ShapeSide.TopLeft -> Offset(
                                drag * multiplier, drag * multiplier
                            )

                            else -> Offset.Zero
                        }

                        val (newOffset, newWidth, newHeight) = resizeByCenter(
                            side,
                            offset.value,
                            size.value.width,
                            size.value.height,
                            central
                        )

                        // Besides the minimum size, the star burst must also stay strictly smaller
                        // than the canvas on both axes.
                        if (newWidth > minShapeSize && newHeight > minShapeSize &&
                            newWidth < canvasSize.value.width && newHeight < canvasSize.value.height
                        ) {
                            // These differences must be taken before size.value is overwritten two
                            // lines below.
                            val newWidthDifference = newWidth - size.value.width
                            val newHeightDifference = newHeight - size.value.height
                            offset.value = newOffset
                            size.value = Size(newWidth, newHeight)
                            // Moves the tip with the growth: x by half the width change and y by
                            // the full height change. For example, 400x300 → 420x320 moves the tip
                            // by (+10, +20).
                            startBurstPoints.value = startBurstPoints.value.copy(
                                size = Size(newWidth, newHeight),
                                tipPoint = PointF(
                                    startBurstPoints.value.tipPoint.x + (newWidthDifference / 2f),
                                    startBurstPoints.value.tipPoint.y + newHeightDifference
                                )
                            )
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Damps the input to a third. It snaps to the nearest multiple of 45 when within 1.5 degrees.
     * For example, 44 + 1.2/3 = 44.4, which is 0.6 from 45, so the rotation becomes 45 and the
     * snap flag is set. The rotation is never wrapped, so it can grow past 360.
     */
    fun onShapeRotate(rotationAmount: Float) {
        rotation.floatValue += (rotationAmount / 3f)
        val snapAngle = (rotation.floatValue / 45).roundToInt() * 45
        snapByRotation.value = abs(rotation.floatValue - snapAngle) <= 1.5f
        if (snapByRotation.value) {
            rotation.floatValue = snapAngle.toFloat()
        }
    }

    /**
     * Only clears the flag; the snapped angle stays.
     */
    fun onShapeRotateEnd() {
        snapByRotation.value = false
    }

    /**
     * The snap flags are reset on every call, so they stay true only while the current step is
     * snapping.
     */
    fun onShapeDrag(dragAmount: Offset) {
        snapByWidth.value = false
        snapByHeight.value = false
        snapByRotation.value = false
        val canvasCenter = Offset(
            x = canvasSize.value.width / 2f,
            y = canvasSize.value.height / 2f
        )
        val shapeCenter = Offset(
            x = offset.value.x + (size.value.width / 2f),
            y = offset.value.y + (size.value.height / 2f)
        )

        val widthThreshold = 4f
        val heightThreshold = 4f

        // The test looks ahead to where the centre will be after this drag. For example, shape
        // centre x 538, canvas centre 540 and drag +1 gives |538-540+1| = 1, which is within 4, so
        // it snaps.
        val nearCenterX = abs(shapeCenter.x - canvasCenter.x + dragAmount.x) <= widthThreshold
        val nearCenterY = abs(shapeCenter.y - canvasCenter.y + dragAmount.y) <= heightThreshold

        // The drag is applied first; a snap below then overrides only the axis that snapped.
        offset.value += dragAmount

        // Shapes whose allowSnap is not true never snap and never raise the flags.
        if (selectedShape.value?.allowSnap == true) {
            if (nearCenterX) {
                snapByWidth.value = true
                offset.value = offset.value.copy(
                    x = canvasCenter.x - (size.value.width / 2f)
                )
            }
            if (nearCenterY) {
                snapByHeight.value = true
                offset.value = offset.value.copy(
                    y = canvasCenter.y - (size.value.height / 2f)
                )
            }
        }
    }

    /**
     * Clears all three flags. Offset and size are left as they are.
     */
    fun onShapeDragEnd() {
        snapByWidth.value = false
        snapByHeight.value = false
        snapByRotation.value = false
    }

    fun changeShapeFillType(fillType: FillType) {
        shapeFillType.value = fillType
    }

    /**
     * Updates both the live selection and the matching list entry, so picking the same type again
     * keeps the stroke. With no selection, no entry matches and the list keeps its values.
     */
    fun changeShapeStrokeWidth(size: Float) {
        selectedShape.value = selectedShape.value?.copy(size = size)
        val curSelectedShapeType = selectedShape.value?.shapeType

        shapesListState.value = shapesListState.value.map { shape ->
            if (shape.shapeType == curSelectedShapeType) {
                shape.copy(size = size)
            } else {
                shape
            }
        }
    }

    /**
     * Only onShapeSelect calls this.
     */
    private fun showOverlay() {
        visible.value = true
    }

    /**
     * Clearing the selection makes onShapeDone and onShapeResize return early until a new shape is
     * picked.
     */
    fun hideShapesOverlay() {
        selectedShape.value = null
        visible.value = false
    }

    /**
     * Fits the box tightly around the arrow points with a 20px margin, then makes the points
     * relative to that box. It does not check the selected type; for any type it rewrites offset
     * and size from arrowPoints.
     */
    fun onShapeResizeEnd() {
        val originOffset = PointF(offset.value.x, offset.value.y) // Initial offset of the shape

        // Adjust arrow points according to the initial offset
        val adjustedPoint1 = PointF(arrowPoints.value.point1.x, arrowPoints.value.point1.y)
        // Moves each point by the current offset so that the bounding box is measured in canvas
        // coordinates.
        adjustedPoint1.offset(originOffset.x, originOffset.y)
        val adjustedPoint2 = PointF(arrowPoints.value.point2.x, arrowPoints.value.point2.y)
        adjustedPoint2.offset(originOffset.x, originOffset.y)
        val adjustedPoint3 = PointF(arrowPoints.value.point3.x, arrowPoints.value.point3.y)
        adjustedPoint3.offset(originOffset.x, originOffset.y)

        // Compute the new bounding rectangle of the shape
        val newRect = getBoundingRectangle(
            point1 = adjustedPoint1,
            point2 = adjustedPoint2,
            point3 = adjustedPoint3
        )
        // This is how far the box origin moves, and the stored points are shifted back by the same
        // amount. For example, offset (0,0) and points x=540, y=810/960/1110 give box (520, 790,
        // 560, 1130), size 40x340, and new points (20,20), (20,170), (20,320). A second call finds
        // a delta of (0,0).
        val deltaOrigin = PointF(
            newRect.left - offset.value.x, newRect.top - offset.value.y
        )

        // Set the new offset of the shape within the canvas
        offset.value = Offset(newRect.left, newRect.top)

        // Adjust the size of the shape
        size.value = Size(newRect.right - newRect.left, newRect.bottom - newRect.top)

        // Re-adjust the points based on the new offset
        val newPoint1 = PointF(arrowPoints.value.point1.x, arrowPoints.value.point1.y)
        newPoint1.offset(-deltaOrigin.x, -deltaOrigin.y)
        val newPoint2 = PointF(arrowPoints.value.point2.x, arrowPoints.value.point2.y)
        newPoint2.offset(-deltaOrigin.x, -deltaOrigin.y)
        val newPoint3 = PointF(arrowPoints.value.point3.x, arrowPoints.value.point3.y)
        newPoint3.offset(-deltaOrigin.x, -deltaOrigin.y)

        // Update the arrow points with the new data
        arrowPoints.value = ArrowPoints(newPoint1, newPoint2, newPoint3)
    }

    /**
     * Takes the min and max over the three points and grows each side by spacing. Collinear
     * vertical points still give a width of 2 × spacing rather than zero.
     */
    private fun getBoundingRectangle(
        point1: PointF,
        point2: PointF,
        point3: PointF,
        spacing: Float = 20f
    ): Rect {
        val left = minOf(point1.x, point2.x, point3.x) - spacing
        val right = maxOf(point1.x, point2.x, point3.x) + spacing
        val top = minOf(point1.y, point2.y, point3.y) - spacing
        val bottom = maxOf(point1.y, point2.y, point3.y) + spacing

        return Rect(
            left = left, top = top, right = right, bottom = bottom
        )
    }
}
