/*
 * The outer box is the canvas size and draws the snapping guides behind its content; the inner box
 * holds the item, moved and turned from the caller's state. Drag deltas only go up through onDrag
 * and are never applied here, so the item moves only when the caller feeds a new offset back in.
 * Taps and long presses go up the same way.
 */
package velrenex.media.editor.components

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import velrenex.media.editor.components.shapes.drawSnappingLines
import kotlin.math.roundToInt

/**
 * A canvas-sized layer that places its content at offset, turned by rotation about its centre,
 * moves it by drag, and draws the snapping guides that are on. Nothing is shown unless visible;
 * with isActive false the content does not react to touches.
 */
@Composable
internal fun DraggableOverlay(
    visible: Boolean,
    isActive: Boolean,
    canvasSize: Size,
    offset: Offset,
    size: Size,
    rotation: Float,
    snapByWidth: Boolean,
    snapByHeight: Boolean,
    snapByRotation: Boolean,
    onTap: (() -> Unit)?,
    onLongPress: (() -> Unit)?,
    onDragStart: () -> Unit,
    onDrag: (Offset) -> Unit,
    onDragEnd: () -> Unit,
    content: @Composable () -> Unit
) {
    if (!visible) return
    val density = LocalDensity.current
    // canvasSize is in pixels and Modifier.size takes Dp: at a density of 2, 1080 px becomes 540
    // dp.
    val canvasDp = with(density) { DpSize(canvasSize.width.toDp(), canvasSize.height.toDp()) }
    Box(
        modifier = Modifier
            .size(canvasDp)
            .drawBehind {
                // The guide rectangle is the item's box before rotation, placed at offset; the
                // rotation is passed separately.
                drawSnappingLines(snapByWidth, snapByHeight, snapByRotation, Rect(offset, size), rotation)
            }
    ) {
        Box(
            modifier = Modifier
                .offset { IntOffset(offset.x.roundToInt(), offset.y.roundToInt()) }
                .graphicsLayer { rotationZ = rotation }
                .pointerInput(isActive, onTap, onLongPress) {
                    // With neither callback no tap detector runs, so taps are not consumed here.
                    if (isActive && (onTap != null || onLongPress != null)) detectTapGestures(
                        onTap = onTap?.let { { _: Offset -> it() } },
                        onLongPress = onLongPress?.let { { _: Offset -> it() } }
                    )
                }
                .pointerInput(isActive) {
                    // A separate block so drag detection runs alongside tap detection.
                    if (isActive) detectDragGestures(
                        onDragStart = { onDragStart() },
                        onDragEnd = onDragEnd,
                        onDragCancel = onDragEnd
                    ) { change, dragAmount ->
                        change.consume()
                        // The change is consumed first so that outer handlers do not also act on
                        // this drag.
                        onDrag(dragAmount)
                    }
                }
        ) {
            content()
        }
    }
}
