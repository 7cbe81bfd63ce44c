/*
 * Returns the canvas pan offset to Offset.Zero, either through the state's animatable or through
 * the view model's animate call.
 */
package velrenex.media.editor

import androidx.compose.animation.core.AnimationResult
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset

suspend fun EditorState.resetCanvasOffset(): AnimationResult<Offset, AnimationVector2D> = canvasOffset.animateTo(Offset.Zero)

internal suspend fun EditorViewModel.resetCanvasOffset() {
    // Starts from the offset read at call time.
    val current = editorState.value.canvasOffset
    animate(current, Offset.Zero)
}
