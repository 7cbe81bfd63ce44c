/*
 * Animates the editor's crop scale factor to the given target over a 500 ms tween.
 */
package velrenex.media.editor

import androidx.compose.animation.core.tween

internal suspend fun animateCropScaleForRotation(
    state: EditorState,
    rotationCropAnimationScale: Float
) = state.cropScaleFactor.animateTo(rotationCropAnimationScale, tween(500))
