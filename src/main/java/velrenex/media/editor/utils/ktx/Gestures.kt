package velrenex.media.editor.utils.ktx

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChanged

/**
 * Pan, zoom and rotation of one or more pointers. onGesture gets the centroid, pan, zoom and
 * rotation of each move, the first pointer and all pointers of the event; the changes are consumed.
 */
suspend fun PointerInputScope.detectTransformGestures(
    onGestureStart: (PointerInputChange) -> Unit = {},
    onGesture: (
        centroid: Offset, pan: Offset, zoom: Float, rotation: Float,
        mainPointer: PointerInputChange, changes: List<PointerInputChange>
    ) -> Unit,
    onGestureEnd: (PointerInputChange) -> Unit = {}
) = awaitEachGesture {
    val down = awaitFirstDown(requireUnconsumed = false)
    onGestureStart(down)
    var last = down
    do {
        val event = awaitPointerEvent()
        val changes = event.changes
        if (changes.none { it.isConsumed } && changes.any { it.positionChanged() }) {
            onGesture(
                event.calculateCentroid(useCurrent = false),
                event.calculatePan(),
                event.calculateZoom(),
                event.calculateRotation(),
                changes.first(),
                changes
            )
            changes.forEach { if (it.positionChanged()) it.consume() }
        }
        last = changes.firstOrNull { it.id == down.id } ?: changes.first()
    } while (changes.any { it.pressed })
    onGestureEnd(last)
}

/**
 * One pointer draws: onDown gets the position of the press and of every move, onDrag is called when
 * the pointer lifts. A second pointer turns the gesture into a canvas transform: onCanvasScale gets
 * the centroid, pan, zoom and rotation of each move, onCanvasScaleEnd is called when all lift.
 */
suspend fun PointerInputScope.detectDrawAndTransformGestures(
    onDown: (Offset) -> Unit,
    onDrag: () -> Unit,
    onCanvasScale: (centroid: Offset, pan: Offset, zoom: Float, rotation: Float) -> Unit,
    onCanvasScaleEnd: () -> Unit
) = awaitEachGesture {
    val down = awaitFirstDown(requireUnconsumed = false)
    var transforming = false
    var drawing = false
    do {
        val event = awaitPointerEvent()
        val changes = event.changes
        if (changes.size > 1) {
            transforming = true
            onCanvasScale(
                event.calculateCentroid(useCurrent = false),
                event.calculatePan(),
                event.calculateZoom(),
                event.calculateRotation()
            )
        } else if (!transforming) {
            val change = changes.first()
            if (!drawing) {
                drawing = true
                onDown(down.position)
            }
            if (change.positionChanged()) onDown(change.position)
        }
        changes.forEach { if (it.positionChanged()) it.consume() }
    } while (changes.any { it.pressed })
    if (transforming) onCanvasScaleEnd() else onDrag()
}
