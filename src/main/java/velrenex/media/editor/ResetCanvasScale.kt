/*
 * Returns the canvas scale to 1f, the unscaled value, through the state's animatable or the view
 * model's animate call.
 */
package velrenex.media.editor

import androidx.compose.animation.core.AnimationResult
import androidx.compose.animation.core.AnimationVector1D

suspend fun EditorState.resetCanvasScale(): AnimationResult<Float, AnimationVector1D> = canvasScale.animateTo(1f)

internal suspend fun EditorViewModel.resetCanvasScale() {
    val current = editorState.value.canvasScale
    animate(current, 1f)
}
