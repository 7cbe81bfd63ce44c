package velrenex.media.editor.components

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope

import velrenex.media.editor.EditorState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Перетаскивание нижней кромки: при отпускании — onScaleChange, при движении изменяем размер рамки.
 */
internal class BottomEdgeDragHandler(
    private val scope: CoroutineScope,
    private val editorState: EditorState,
) {
    suspend operator fun invoke(pointerScope: PointerInputScope) {
        // Both a normal release and a cancelled drag reach onScaleChange.
        val onDragEnd: () -> Unit = {
            scope.launch {
                editorState.onScaleChange(CropSide.Bottom)
            }
        }
        pointerScope.detectDragGestures(
            onDragEnd = onDragEnd,
            onDragCancel = onDragEnd,
            onDrag = { change, dragAmount ->
                change.consume()
                scope.launch {
                    // Each move starts a separate coroutine on scope. consume() above keeps other
                    // handlers from taking this movement.
                    editorState.resizeCropUi(CropSide.Bottom, dragAmount)
                }
            }
        )
    }
}
