/*
 * Turns drag gestures into calls on the editor state. Each drag start and each drag movement
 * launches its own coroutine in the given scope, and each movement passes along that step's
 * offset.
 */
package velrenex.media.editor.components

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import velrenex.media.editor.EditorState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class CropEdgeDragHandler(
    private val scope: CoroutineScope,
    private val editorState: EditorState
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() = detectDragGestures(
        onDragStart = { scope.launch { handleDragStart(editorState) } },
        onDrag = { change: PointerInputChange, offset: Offset ->
            change.consume()
            scope.launch { handleDrag(editorState, offset) }
        }
    )
}
