/*
 * Turns drags on the crop frame's right edge into editor updates: each movement resizes the frame
 * for the right side, and ending the drag runs onScaleChange for that side.
 */
package velrenex.media.editor.components

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope

import velrenex.media.editor.EditorState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Перетаскивание правой кромки */
internal class RightEdgeDragHandler(
    private val scope: CoroutineScope,
    private val editorState: EditorState,
) {
    suspend operator fun invoke(pointerScope: PointerInputScope) {
        // detectDragGestures keeps waiting for further drags, so this call suspends until the
        // pointer input scope is cancelled.
        pointerScope.detectDragGestures(
            onDragEnd = {
                scope.launch {
                    editorState.onScaleChange(CropSide.Right)
                }
            },
            onDrag = { change, dragAmount ->
                change.consume()
                scope.launch {
                    editorState.resizeCropUi(CropSide.Right, dragAmount)
                }
            }
        )
    }
}
