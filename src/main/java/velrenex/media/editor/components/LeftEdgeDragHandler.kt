/*
 * Turns drags on the crop frame's left edge into editor updates: each movement resizes the frame
 * for the left side, and lifting the pointer runs onScaleChange for that side.
 */
package velrenex.media.editor.components

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope

import velrenex.media.editor.EditorState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Перетаскивание левой кромки */
internal class LeftEdgeDragHandler(
    private val scope: CoroutineScope,
    private val editorState: EditorState,
) {
    suspend operator fun invoke(pointerScope: PointerInputScope) {
        pointerScope.detectDragGestures(
            onDragEnd = {
                scope.launch {
                    editorState.onScaleChange(CropSide.Left)
                }
            },
            onDrag = { change, dragAmount ->
                change.consume()
                scope.launch {
                    // dragAmount is the offset since the previous drag event, not since the drag
                    // began, so each call applies one step.
                    editorState.resizeCropUi(CropSide.Left, dragAmount)

                }
            }
        )
    }
}
