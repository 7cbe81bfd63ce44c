/*
 * Forwards transform gestures on a text area to callbacks, passing each event's pan, zoom and
 * rotation to onTransform and calling onTransformEnd when the detector reports the end.
 */
package velrenex.media.editor.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import velrenex.media.editor.utils.ktx.detectTransformGestures

internal class TextAreaTransformHandler(
    private val onTransform: (Offset, Float, Float) -> Unit,
    private val onTransformEnd: () -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // The first argument and the last two are dropped.
        detectTransformGestures(
            onGesture = { _, pan, zoom, rotation, _, _ ->
                onTransform(pan, zoom, rotation)
            },
            onGestureEnd = { onTransformEnd() },
        )
    }
}
