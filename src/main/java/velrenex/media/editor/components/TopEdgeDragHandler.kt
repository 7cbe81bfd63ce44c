/*
 * Turns drags on the crop frame's top edge into editor updates, resizing the frame on each
 * movement and running onScaleChange for the top side when the drag ends.
 */
package velrenex.media.editor.components

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope

import velrenex.media.editor.EditorState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Перетаскивание верхней кромки */
internal class TopEdgeDragHandler(
    private val scope: CoroutineScope,
    private val editorState: EditorState,
) {
    suspend operator fun invoke(pointerScope: PointerInputScope) {
        // Each change is consumed so other pointer handlers do not also treat the movement as
        // their own drag.
        pointerScope.detectDragGestures(
            onDragEnd = { scope.launch { editorState.onScaleChange(CropSide.Top) } },
            onDrag = { change, dragAmount ->
                change.consume()
                scope.launch { editorState.resizeCropUi(CropSide.Top, dragAmount) }
            },
        )
    }
}
